/*
 * Shows one news list, front page or latest, chosen by the int in its arguments, in a RecyclerView
 * with pull-to-refresh. A DFTNewsArticleAdapterPresenter serves as both adapter and loader. It is
 * created once and kept, because the instance is retained, and on each view creation it is
 * attached to the new RecyclerView. It is refreshed on resume and released when the view is
 * destroyed. Item callbacks either open the detail screen or store the item and send the user to
 * login, and onActivityResult replays the stored item after a successful login. Refresh and retry
 * check the network, reset the presenter's edges and reload.
 */
package nl.lantabex.dft.mvp.news.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.NodeCallback;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.graphql.ArticleQueries;
import nl.lantabex.dft.mvp.articles.DFTNewsArticleAdapterPresenter;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.ui.custom.LineDividerItemDecoration;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;
import nl.lantabex.dft.utils.ArticleQueryFactory;
import nl.lantabex.dft.utils.DeviceUtils;
import nl.lantabex.dft.utils.RecyclerUtils;

/**
 * Inner fragment class of the 2 Tabs
 */
@SuppressWarnings({"squid:S1068", "squid:S1450"})
public class DFTNewsChildFragment extends InjectedLceFragment
        implements SwipeRefreshLayout.OnRefreshListener, NodeCallback, RefreshCallback, DFTNewsChildView {

    // Used in the exception message when the type argument is missing.
    private static final String TAG = DFTNewsChildFragment.class.getSimpleName();

    // track the pending node to open after login
    private DFTNode pendingNode = null;
    // -1 together with null node and section means no item is waiting for login;
    // clearPendingAction restores these values.
    private int pendingIndex = -1;
    private String pendingSection = null;

    // Set by DFTNewsChildFragmentMembersInjector and used only by showErrorDialog.
    DialogPresenter errorDialogs;

    @BindView(R.id.news_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentView)
    SwipeRefreshLayout mRefreshLayout;

    // common pool among fragments
    private RecyclerView.RecycledViewPool sharedViewPool;
    // news section type {frontpage, latest}
    private ContentType newsType;
    // adapter presenter of the news list
    private DFTNewsArticleAdapterPresenter articleAdapterPresenter;

    @Override
    public void setData(Object o) {
        // Raw cast of the incoming list; handleData ignores it.
        handleData((List) o);
    }

    @Override
    public Object getData() {
        return emptyNodeList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dft_fragment_news_child;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so articleAdapterPresenter and the
        // pending item survive, and setupRecyclerView reuses the existing presenter instead of
        // building a new one.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        trackScreen("Article page");

        // Must run before setupRecyclerView, because getCategoryId and the presenter constructor
        // both read newsType.
        initNewsType();
        setupRecyclerView();

        showContent();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every resume; onViewCreated, which sets articleAdapterPresenter, runs
        // before onResume.
        articleAdapterPresenter.refresh();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released on each view destruction but the object is kept, and the next
        // setupRecyclerView reattaches it to the new RecyclerView.
        super.onDestroyView();

        // release resources
        articleAdapterPresenter.release();
    }

    private void initNewsType() {
        // retrieve the news bundle args
        final Bundle args = getArguments();
        // A missing key throws IllegalArgumentException. A stored int outside the range of
        // ContentType.values() throws ArrayIndexOutOfBoundsException.
        if (args.containsKey("DFTNewsChildFragment:TYPE")) {
            // retrieve the news type
            newsType = ContentType.values()[args.getInt("DFTNewsChildFragment:TYPE")];
        } else {
            throw new IllegalArgumentException("Must supply the type of news fragment required @ " + TAG);
        }
    }

    // Takes effect only if called before the view is created, since setupRecyclerView reads it
    // there once.
    public void setSharedViewPool(RecyclerView.RecycledViewPool sharedViewPool) {
        this.sharedViewPool = sharedViewPool;
    }

    private void setupRecyclerView() {
        // setup swipe refresh
        DeviceUtils.configureSwipeRefresh(getActivity(), mRefreshLayout);
        // add refresh listener
        mRefreshLayout.setOnRefreshListener(this);

        // With no shared pool, the RecyclerView keeps its own pool.
        if (sharedViewPool != null) {
            mRecyclerView.setRecycledViewPool(sharedViewPool);
        }

        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        // Item sizes may change, so the RecyclerView re-measures when its content changes.
        mRecyclerView.setHasFixedSize(false);
        // configure recyclerView
        RecyclerUtils.setSupportsChangeAnimations(mRecyclerView, false);

        // add divider between items
        mRecyclerView.addItemDecoration(new LineDividerItemDecoration(getActivity()));

        // create the presenter unless it was retained
        if (articleAdapterPresenter == null) {
            // The query is built from the category id for this tab's type.
            final ArticleQueries.DefaultSectionTeaserQuery query =
                    ArticleQueryFactory.createPagedRequestFor(getBaseActivity(), getCategoryId());
            // The type's enum name is passed as a string, for example "FRONT_PAGE" for the
            // front-page tab.
            articleAdapterPresenter = new DFTNewsArticleAdapterPresenter(llm, true, newsType.name(), newsType, query);
        }
        // attach the listener
        articleAdapterPresenter.setListener(this);
        // attach adapter on the recyclerView
        mRecyclerView.setAdapter(articleAdapterPresenter);
        // attach onScroll listener for endless scrolling (Pagination)
        articleAdapterPresenter.attachEndlessLoader(mRecyclerView);
    }

    // get current category ID
    private int getCategoryId() {
        // FRONT_PAGE gives 1555, and any other type, LATEST here, gives 2004.
        return newsType == ContentType.FRONT_PAGE ? 1555 : 2004;
    }

    private void showErrorDialog() {
        // only while attached to an activity
        if (isAdded()) {
            // Guarded by isAdded, because the dialog needs the child fragment manager. This
            // fragment is passed in, and it implements RefreshCallback with onRetry.
            errorDialogs.showErrorDialog(R.string.dialog_error_body_articles, this, getChildFragmentManager());
        }
    }

    private void resetPresenter() {
        // Called by both onRetry and onRefresh just before reloading.
        articleAdapterPresenter.resetEdges();
    }

    private void clearPendingAction() {
        pendingNode = null;
        pendingSection = null;
        pendingIndex = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the login request code replays the stored item. A cancelled
        // login leaves the pending fields set until the next onData overwrites them.
        if (requestCode == DFTLoginActivity.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // handle pending action
            if (pendingNode != null) {
                // trigger pending action
                onNodeData(pendingIndex, pendingNode, pendingSection);
                // clear pending vars
                clearPendingAction();
            }
        }
    }

    //<editor-fold desc="MvpLceView helpers">
    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState createViewState() {
        // Picks Mosby's retaining LCE view state.
        return new com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState<>();
    }

    public List<DFTNode> emptyNodeList() {
        return null;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    public DFTNewsChildMvpPresenter createPresenter() {
        return new DFTNewsChildMvpPresenterImpl();
    }

    public void handleData(List<DFTNode> data) {
        // PASS
    }
    //</editor-fold>

    //<editor-fold desc="Loader callbacks">
    @Override
    public void loadData(boolean pullToRefresh) {
        // Delegates straight to the adapter presenter; onRetry and onRefresh both pass true.
        articleAdapterPresenter.reload(pullToRefresh);
    }
    //</editor-fold>

    //<editor-fold desc="List item callbacks">
    @Override
    public void onNodeData(int index, DFTNode node, String section) {
        // The detail activity gets the index, section and newsType; the node object itself is not
        // passed on.
        DFTArticleDetailActivity.start(getBaseActivity(), index, section, newsType, null);
    }
    //</editor-fold>

    //<editor-fold desc="Presenter callbacks">
    @Override
    public void onLoadFinished() {
        // only while attached to an activity
        if (isAdded()) {
            // stop refreshment
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                // Stops the spinner only if one is showing; the null check covers a view that is
                // not bound.
                mRefreshLayout.setRefreshing(false);
            }

            showContent();
        }
    }

    @Override
    public void onLoadStarted() {
        // PASS
    }

    @Override
    public void onError(Throwable throwable) {
        // only while attached to an activity
        if (isAdded()) {
            // stop refreshment
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }

            // Logs first, then shows the error dialog, and only while the fragment is attached.
            timber.log.Timber.e(throwable, throwable.getMessage());
            showErrorDialog();
        }
    }

    @Override
    public void onData(int index, Object item, String section) {
        // login the user on will-login articles
        // cache current open
        pendingIndex = index;
        // Throws ClassCastException if the item is not a DFTNode, for example a plain String.
        pendingNode = (DFTNode) item;
        pendingSection = section;

        // login
        DFTLoginActivity.startFromFragment(getBaseActivity(), this);
    }
    //</editor-fold>

    //<editor-fold desc="Refresh callbacks">
    public void onRetry() {
        // setup refresh again when network is active
        if (DeviceUtils.isNetworkAvailable(getActivity())) {
            // Turns the loader off, resets the edges and reloads with pullToRefresh true. Without
            // network this does nothing.
            articleAdapterPresenter.setLoaderEnabled(false);
            resetPresenter();

            // reload
            loadData(true);
        }
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped and the error dialog shown instead of reloading.
        if (DeviceUtils.isNetworkAvailable(getActivity())) {
            // set refreshing state
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(true);
            }
            resetPresenter();

            // reload
            loadData(true);
        } else {
            // disable refreshing
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            // show the internet error dialog
            showErrorDialog();
        }
    }
    //</editor-fold>
}
