/*
 * Shows the watchlist screen. It is either a pull-to-refresh article list whose header rows hold
 * an alert switch, a stock list with an ad and a title, or an empty-state panel with its own ad.
 * The presenter drives it through the WatchlistView methods. showItems stores a stock key and an
 * article query and hands the stocks to the stock adapter, then showEdges gives the articles to
 * the article adapter along with those stored values. The instance is retained, so the adapters
 * and header views survive view recreation and are only reattached. A tap that needs login is
 * parked in the pending fields and replayed after a successful login.
 */
package nl.lantabex.dft.mvp.watchlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import debug.log.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.NodeCallback;
import nl.lantabex.dft.callbacks.NodeSelectCallback;
import nl.lantabex.dft.callbacks.NodeToggleCallback;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.graphql.ArticleQueries.MultipleSectionsQuery;
import nl.lantabex.dft.mvp.articles.DFTNewsArticleAdapterPresenter;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.verticalstock.DFTStockAdapterPresenter;
import nl.lantabex.dft.tracking.comscore.ComScoreTracker;
import nl.lantabex.dft.ui.custom.WeakDrawableSpan;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.custom.SpacingItemDecoration;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;
import nl.lantabex.dft.utils.ArticleQueryFactory;
import nl.lantabex.dft.utils.DFTGarveVoUtil;
import nl.lantabex.dft.utils.DeviceUtils;
import nl.lantabex.dft.utils.RxActions;

/**
 * Acts as its own view, refresh listener and adapter callback target, so events from both adapters
 * arrive at the callback methods further down.
 */
public class DFTWatchListFragment extends InjectedLceFragment<SwipeRefreshLayout, List<DFTNode>, WatchlistView, WatchlistPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        NodeCallback, RefreshCallback, NodeSelectCallback, NodeToggleCallback, WatchlistView {

    /**
     * Created once in setupStockList and kept across view recreation; the null checks cover calls
     * made before it exists.
     */
    private DFTStockAdapterPresenter stockAdapterPresenter;

    @Inject
    UserPreferences preferences;
    @Inject
    DialogPresenter dialogHelper;

    @BindView(R.id.contentView)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.dft_list)
    RecyclerView mWatchListRecyclerView;
    @BindView(R.id.dft_list_title)
    TextView mListTitle;
    @BindView(R.id.watchlist_empty_content)
    View mEmptyContentWrapper;
    @BindView(R.id.watchlist_fallback_instruction_text)
    DFTTextView mEmptyContentInstructionText;
    @BindView(R.id.ad_container)
    GarvevoBannerView mEmptyWatchlistAdBanner;
    @BindView(R.id.ad_wrapper)
    View mEmptyWatchlistAdWrapper;
    @BindView(R.id.watchlist_valid_content)
    View mWatchlistContent;

    private DFTNewsArticleAdapterPresenter articleAdapterPresenter;
    /**
     * Key built from the last stock list in showItems; showEdges hands it to the article adapter
     * as the page id.
     */
    private String watchlistIds;
    /**
     * Article query for the last stock list, set in showItems and read in showEdges, so it is only
     * current once showItems has run.
     */
    private MultipleSectionsQuery watchlistQuery;
    private TextView titleView;
    private SwitchCompat alertSwitch;
    /**
     * Parked tap from onData: a node carries its position and section with it, a stock goes alone,
     * and null or -1 means nothing is waiting.
     */
    private DFTNode pendingNode = null;
    private Market pendingStock = null;
    private int pendingPosition = -1;
    private String pendingSection = null;

    View stockListView;
    private GarvevoBannerView stockAdBanner;
    private View stockAdWrapper;
    /**
     * Ad request for the stock header banner, stored so onResume can hand it to the empty-state
     * banner too; null until setupStockList runs.
     */
    private com.garvevo.mobilesdk.publisher.config.AdMediationRequest stockAdConfiguration;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dft_fragment_watchlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance, with its adapters and header views, across configuration changes;
        // onViewCreated depends on this to skip rebuilding headers.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        trackScreen("Watchlist");
        ComScoreTracker.trackIndexView(preferences.isUserLocked());

        setupRefreshLayout();

        // Must be read before setupArticleList, which creates the adapter. On a retained instance
        // the headers already sit in the adapter, and adding them again would duplicate them. New
        // headers are added as alert row, stock list, then title.
        boolean isFirstLoad = articleAdapterPresenter == null;
        setupArticleList();
        if (isFirstLoad) {
            setupAlertHeader();
            setupStockList();
            setupTitle();
        }

        // Refreshes quotes on every view creation, including when the retained stock adapter is
        // reused.
        if (stockAdapterPresenter != null) {
            stockAdapterPresenter.fetchQuotes();
        }

        getPresenter().load(getActivity());
    }

    private void setupTitle() {
        // The parent is passed only to get layout params; attachToRoot false leaves the view for
        // the adapter to place as a header.
        titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dft_title, mRefreshLayout, false);
        titleView.setText(getString(R.string.watchlist_article_title));
        articleAdapterPresenter.addHeader(titleView);
    }

    private void setupRefreshLayout() {
        DeviceUtils.configureSwipeRefresh(getActivity(), mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void setupAlertHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.row_notification, mRefreshLayout, false);

        DFTTextView textview;
        textview = (DFTTextView) header.findViewById(R.id.notification_text);
        textview.setText(getString(R.string.alert_notification_watchlist));

        // Each change of the switch asks the presenter to change the watchlist alert; a failure
        // comes back through showAlertUpdateFailed.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPresenter().toggleAlert(isChecked);
            }
        };
        alertSwitch = (SwitchCompat) header.findViewById(R.id.notification_switch);
        alertSwitch.setOnCheckedChangeListener(listener);
        // Called only after alertSwitch is assigned, because the presenter can answer through
        // setAlertChecked, which uses that field.
        getPresenter().refreshState();
        articleAdapterPresenter.addHeader(header);
    }

    private void setupArticleList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The layout's own title is hidden; the article title is a separate header row added in
        // setupTitle.
        mListTitle.setVisibility(View.GONE);
        mWatchListRecyclerView.setLayoutManager(layoutManager);
        mWatchListRecyclerView.setHasFixedSize(false);

        // Built with an empty stock list and used only when the adapter is first created;
        // showItems later builds the real query and showEdges installs it.
        final MultipleSectionsQuery multipleSectionsQueryBuilder =
                ArticleQueryFactory.createWatchlistRequest(new ArrayList<Market>());

        if (articleAdapterPresenter == null) {
            articleAdapterPresenter = new DFTNewsArticleAdapterPresenter(
                    layoutManager
                    , false
                    , true
                    , ContentType.WATCHLIST.name()
                    , multipleSectionsQueryBuilder
                    , ContentType.WATCHLIST
            );
        }

        // The listener and adapter are set again on every pass because the RecyclerView is new
        // after each view recreation while the adapter is retained.
        articleAdapterPresenter.setListener(this);

        mWatchListRecyclerView.setAdapter(articleAdapterPresenter);
        articleAdapterPresenter.attachEndlessLoader(mWatchListRecyclerView);
    }


    /**
     * Builds the stock header: a nested vertical list with its own title hidden, a spacing
     * decoration and a visible ad slot. The whole view is then added as one header of the article
     * list.
     */
    private void setupStockList() {
        stockListView = LayoutInflater.from(getContext()).inflate(R.layout.dft_title_vertical_list, mRefreshLayout,
                false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        if (stockAdapterPresenter == null) {
            // The fragment is passed for both callback parameters, so stock taps and toggles reach
            // its callback methods.
            stockAdapterPresenter = new DFTStockAdapterPresenter(layoutManager, R.layout.row_stock, this, this);
        }

        DFTTextView listStockTitle = (DFTTextView) stockListView.findViewById(R.id.dft_list_title);

        listStockTitle.setVisibility(View.GONE);

        RecyclerView stocksList = (RecyclerView) stockListView.findViewById(R.id.dft_list);

        stocksList.setLayoutManager(layoutManager);
        stocksList.setHasFixedSize(false);
        // 2 dp converted to pixels for the screen density, e.g. 4 px at density 2.0.
        int rightPadding = DeviceUtils.dpToPx(getActivity(), 2);
        SpacingItemDecoration decoration = new SpacingItemDecoration(rightPadding, false);
        stocksList.addItemDecoration(decoration);
        stocksList.setAdapter(stockAdapterPresenter);

        // The ad views are looked up inside the inflated header, because ad_wrapper and
        // ad_container also name the empty-state ad views bound in the fragment layout.
        View adWrapper = stockListView.findViewById(R.id.list_header_ad);
        adWrapper.setVisibility(View.VISIBLE);
        stockAdWrapper = adWrapper.findViewById(R.id.ad_wrapper);
        stockAdBanner = (GarvevoBannerView) adWrapper.findViewById(R.id.ad_container);
        setupHeaderAd();

        articleAdapterPresenter.addHeader(stockListView);
    }

    /**
     * On a loaded ad the wrapper takes full width and content height; on either failure callback
     * its height drops to 0, so the empty panel keeps no blank gap. Width is left as it was on
     * failure.
     */
    private void setupEmptyAdBanner() {
        com.garvevo.mobilesdk.publisher.config.AdMediationRequest adConfiguration =
                DeviceUtils.createAdConfig(getActivity(), AdSlot.WATCHLIST);
        mEmptyWatchlistAdBanner.setAdConfiguration(adConfiguration);
        mEmptyWatchlistAdBanner.setViewCallback(new DFTGarveVoUtil.FixedGarvevoBannerViewCallback() {

            @Override
            public com.garvevo.mobilesdk.publisher.view.ExpandResult onAdWillResize(com.garvevo.mobilesdk.publisher.view.ResizeInfo adView) {
                return new com.garvevo.mobilesdk.publisher.view.ExpandResult(com.garvevo.mobilesdk.publisher.view.ResizeType.INLINE, 250L);
            }

            @Override
            public void onAdSuccess() {
                super.onAdSuccess();
                Logger.log("onAdSuccess()");
                mEmptyWatchlistAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                mEmptyWatchlistAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAdSuccessWithSignal(int... mediationSignals) {
                super.onAdSuccessWithSignal(mediationSignals);
                Logger.log("onAdSuccessWithSignal()");
                mEmptyWatchlistAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                mEmptyWatchlistAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAdFailure(com.garvevo.mobilesdk.publisher.ErrorCode errorCode) {
                super.onAdFailure(errorCode);
                Logger.log("onAdFailure()");
                mEmptyWatchlistAdWrapper.getLayoutParams().height = 0;
            }

            @Override
            public void onAdFailureWithSignal(com.garvevo.mobilesdk.publisher.ErrorCode errorCode, int... mediationSignals) {
                super.onAdFailureWithSignal(errorCode, mediationSignals);
                Logger.log("onAdFailureWithSignal()");
                mEmptyWatchlistAdWrapper.getLayoutParams().height = 0;
            }
        });
    }

    /**
     * Does the same as setupEmptyAdBanner for the stock header ad, and also keeps the request in
     * stockAdConfiguration for onResume.
     */
    private void setupHeaderAd() {
        stockAdConfiguration = DeviceUtils.createAdConfig(getActivity(), AdSlot.WATCHLIST);
        stockAdBanner.setAdConfiguration(stockAdConfiguration);
        stockAdBanner.setViewCallback(new DFTGarveVoUtil.FixedGarvevoBannerViewCallback() {

            @Override
            public com.garvevo.mobilesdk.publisher.view.ExpandResult onAdWillResize(com.garvevo.mobilesdk.publisher.view.ResizeInfo adView) {
                return new com.garvevo.mobilesdk.publisher.view.ExpandResult(com.garvevo.mobilesdk.publisher.view.ResizeType.INLINE, 250L);
            }

            @Override
            public void onAdSuccess() {
                super.onAdSuccess();
                Logger.log("onAdSuccess()");
                stockAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                stockAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAdSuccessWithSignal(int... mediationSignals) {
                super.onAdSuccessWithSignal(mediationSignals);
                Logger.log("onAdSuccessWithSignal()");
                stockAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                stockAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAdFailure(com.garvevo.mobilesdk.publisher.ErrorCode errorCode) {
                super.onAdFailure(errorCode);
                Logger.log("onAdFailure()");
                stockAdWrapper.getLayoutParams().height = 0;
            }

            @Override
            public void onAdFailureWithSignal(com.garvevo.mobilesdk.publisher.ErrorCode errorCode, int... mediationSignals) {
                super.onAdFailureWithSignal(errorCode, mediationSignals);
                Logger.log("onAdFailureWithSignal()");
                stockAdWrapper.getLayoutParams().height = 0;
            }
        });
    }

    /**
     * Skips quietly when the stock list was never built.
     */
    private void refreshStocks() {
        if (stockAdapterPresenter != null) {
            stockAdapterPresenter.fetchQuotes();
        }
    }

    /**
     * Ends presenter and adapter work when the view goes. The retained adapter objects stay and
     * are reattached in onViewCreated; the article adapter is never null here because
     * onViewCreated always creates it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().unsubscribe();
        articleAdapterPresenter.release();

        if (stockAdapterPresenter != null) {
            stockAdapterPresenter.unsubscribe();
        }
    }

    /**
     * Each return to the screen syncs the alert switch, reloads the watchlist and resumes both
     * banners. The empty-state banner is resumed only once a header ad request exists.
     */
    @Override
    public void onResume() {
        super.onResume();

        getPresenter().refreshState();
        getPresenter().load(getActivity());

        if (mEmptyWatchlistAdBanner != null && stockAdConfiguration != null) {
            mEmptyWatchlistAdBanner.setAdConfiguration(stockAdConfiguration);
            mEmptyWatchlistAdBanner.onResume();
        }

        if (stockAdBanner != null) {
            stockAdBanner.onResume();
        }
    }

    /**
     * Pauses both banners to mirror onResume; the null checks cover views that are unbound or not
     * yet built.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mEmptyWatchlistAdBanner != null) {
            mEmptyWatchlistAdBanner.onPause();
        }

        if (stockAdBanner != null) {
            stockAdBanner.onPause();
        }

    }

    /**
     * The error text is the throwable's own message, which can be null.
     */
    @Override
    protected String getErrorMessage(Throwable error, boolean pullToRefresh) {
        return error.getMessage();
    }

    /**
     * The isAdded check avoids using the child fragment manager while the fragment is detached.
     */
    private void showLoadError() {
        if (isAdded()) {
            dialogHelper.showErrorDialog(R.string.dialog_error_body_watchlist, this, getChildFragmentManager());
        }
    }

    @Override
    public LceViewState<List<DFTNode>, WatchlistView> createViewState() {
        // Keeps the last loaded data in memory, which works together with the retained instance.
        return new RetainingLceViewState<>();
    }

    public List<DFTNode> getData() {
        return null;
    }

    public WatchlistPresenter createPresenter() {
        return new WatchlistPresenterImpl();
    }

    public void setData(List<DFTNode> nodes) {
    }

    /**
     * A pull-to-refresh and a normal load do the same work: new quotes and an article feed
     * restarted from the start.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        refreshStocks();
        articleAdapterPresenter.reload(true);
    }

    /**
     * Stores the key and query for the next showEdges, swaps the empty panel for the content and
     * passes the stocks on; calls made while detached are dropped.
     */
    @Override
    public void showItems(List<Market> stocks) {
        if (isAdded()) {

            watchlistIds = RxActions.buildWatchlistKey(stocks);
            watchlistQuery = ArticleQueryFactory.createWatchlistRequest(stocks);
            mEmptyContentWrapper.setVisibility(View.GONE);
            mWatchlistContent.setVisibility(View.VISIBLE);

            stockAdapterPresenter.setStocks(stocks);
        }
    }

    /**
     * Uses watchlistIds and watchlistQuery as showItems last left them. The title row hides when
     * the list is empty, e.g. no edges leads to GONE. Both the swipe spinner and the adapter's
     * loading state are turned off.
     */
    @Override
    public void showEdges(List<DFTEdge> edges) {

        articleAdapterPresenter.setPageId(watchlistIds);
        articleAdapterPresenter.setFeedSource(watchlistQuery);
        articleAdapterPresenter.setEdges(edges);

        if (titleView != null) {
            titleView.setVisibility(edges.isEmpty() ? View.GONE : View.VISIBLE);
        }

        mRefreshLayout.setRefreshing(false);
        articleAdapterPresenter.setLoadingState(false);

    }

    /**
     * Swaps the content for the empty panel, draws a star icon over the '*' in the instruction
     * text and sets up the panel's ad.
     */
    @Override
    public void showEmptyState() {
        mWatchlistContent.setVisibility(View.GONE);
        mEmptyContentWrapper.setVisibility(View.VISIBLE);

        String fullInstructionText = mEmptyContentInstructionText.getText().toString();

        SpannableString instructionSpan = new SpannableString(fullInstructionText);
        // The icon replaces exactly one character at the first '*': for "Tap * here" the index is
        // 4 and the span covers 4 to 5. The text is expected to contain a '*'.
        int iconIndex = fullInstructionText.indexOf("*");

        final Drawable watchlistEmptyHintIcon = ContextCompat.getDrawable(getActivity(), R.drawable
                .ic_watchlist_hint_star_empty);
        // Gives the drawable its own width and height, which the span uses to size and draw it.
        watchlistEmptyHintIcon.setBounds(0, 0, watchlistEmptyHintIcon.getIntrinsicWidth(),
                watchlistEmptyHintIcon.getIntrinsicHeight());
        final WeakDrawableSpan completeStarWithPaddingImage = new WeakDrawableSpan(watchlistEmptyHintIcon);
        instructionSpan.setSpan(completeStarWithPaddingImage, iconIndex, iconIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mEmptyContentInstructionText.setText(instructionSpan);
        setupEmptyAdBanner();
    }

    @Override
    public void setAlertChecked(boolean alertChecked) {
        // alertSwitch exists only after setupAlertHeader has run on the first view creation.
        alertSwitch.setChecked(alertChecked);
    }

    @Override
    public void showAlertUpdateFailed() {
        Toast.makeText(getActivity(), "Failed to update watchlist alert!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets all four pending fields so that only one parked tap can exist at a time.
     */
    private void clearPending() {
        pendingStock = null;
        pendingNode = null;
        pendingSection = null;
        pendingPosition = -1;
    }

    /**
     * Only a successful login from DFTLoginActivity replays the parked tap, with a node taking
     * precedence over a stock. A cancelled login leaves the tap parked until the next onData
     * clears it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DFTLoginActivity.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            if (pendingStock != null || pendingNode != null) {
                if (pendingNode != null) {
                    onNodeData(pendingPosition, pendingNode, pendingSection);

                } else {
                    onNodeSelected(pendingStock);
                }

                clearPending();
            }
        }
    }

    /**
     * Opens article detail by position and section within the watchlist content; the node object
     * itself is not passed on.
     */
    @Override
    public void onNodeData(int position, DFTNode node, String section) {
        DFTArticleDetailActivity.start(getBaseActivity(), position, section, ContentType.WATCHLIST, null);
    }

    /**
     * Keeps the swipe spinner in step with the adapter's loading; the checks cover a detached
     * fragment or unbound views.
     */
    @Override
    public void onLoadFinished() {
        if (isAdded() && mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onLoadStarted() {
        if (isAdded() && mRefreshLayout != null) {
            if (!mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Reports the error in a dialog and stops the spinner, but only while attached.
     */
    @Override
    public void onError(Throwable throwable) {
        if (isAdded()) {
            showLoadError();
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onNodeSelected(Market stock) {
        DFTStockDetailActivity.start(getActivity(), stock);
    }

    @Override
    public void onNodeToggled(Market stock, boolean on) {
        getPresenter().updateItem(stock, on);
    }

    /**
     * Handles taps that need login. It clears the previous parked item, parks the new one by its
     * type and starts login with this fragment as the result receiver, so onActivityResult gets
     * the outcome. Data of any other type parks nothing but still starts login.
     */
    @Override
    public void onData(int position, Object data, String section) {
        clearPending();

        if (data instanceof Market) {
            pendingStock = (Market) data;
        } else if (data instanceof DFTNode) {
            pendingNode = (DFTNode) data;
            pendingPosition = position;
            pendingSection = section;
        }

        DFTLoginActivity.startFromFragment(getBaseActivity(), this);
    }

    /**
     * With a network it clears the articles and reloads everything. Without one it shows the error
     * dialog and stops the spinner, leaving the current content on screen.
     */
    @Override
    public void refreshIfConnected() {
        if (DeviceUtils.isNetworkAvailable(getActivity())) {
            articleAdapterPresenter.resetEdges();
            loadData(true);
        } else {
            showLoadError();
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Swipe gesture entry point; it shares the network check with other callers of
     * refreshIfConnected.
     */
    @Override
    public void onRefresh() {
        refreshIfConnected();
    }
}
