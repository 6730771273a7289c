/*
 * Builds a market home screen from four horizontal sections (top videos, markets, market reports
 * and a child risers/fallers fragment), plus a banner ad and a dismissable watchlist hint, and
 * runs their loading through the Mosby load-content-error lifecycle. setupViews wires each section
 * once the view exists, and loadData and resetData pass a refresh out to every section;
 * swipe-to-refresh reaches them through onRefresh. Item taps arrive through the callback
 * interfaces and open detail screens. onData stores the tapped item as a pending action and starts
 * login, and onActivityResult replays that action when login succeeds.
 */
package nl.lantabex.dft.mvp.markets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import javax.inject.Inject;

import timber.log.Timber;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.EdgeCallback;
import nl.lantabex.dft.callbacks.NodeIndexCallback;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.callbacks.VideoCallback;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.Orientation;
import nl.lantabex.dft.models.graphql.ArticleQueries.DefaultSectionQuery;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailActivity;
import nl.lantabex.dft.mvp.horizontalmarketreports.DFTHorizontalMarketReportsAdapterPresenter;
import nl.lantabex.dft.mvp.horizontalmarkets.DFTHorizontalMarketsAdapterPresenter;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.DFTRisersFallersFragment;
import nl.lantabex.dft.mvp.video.list.DFTVideoAdapterPresenter;
import nl.lantabex.dft.tracking.comscore.ComScoreTracker;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.custom.WeakDrawableSpan;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;
import nl.lantabex.dft.utils.ArticleQueryFactory;
import nl.lantabex.dft.utils.DFTGarveVoUtil;
import nl.lantabex.dft.utils.DeviceUtils;
import nl.lantabex.dft.utils.RecyclerUtils;

public class DFTMarketsFragment
    extends InjectedLceFragment<SwipeRefreshLayout, Void, MarketsLceView, MarketsMvpPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, RefreshCallback, NodeIndexCallback, EdgeCallback,
    VideoCallback, MarketsLceView {

  @BindView(R.id.watchlist_notification_text)
  DFTTextView mWatchListNotificationText;
  @BindView(R.id.watchlist_notification_wrapper)
  View mWatchListNotificationWrapper;
  @BindView(R.id.top_videos)
  View mTopVideos;
  @BindView(R.id.markets)
  View mMarkets;
  @BindView(R.id.market_reports)
  View mMarketReports;
  @BindView(R.id.risers_fallers_fragment)
  View mRisersFallers;

  @BindView(R.id.contentView)
  SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.ad_wrapper)
  View mAdWrapper;
  @BindView(R.id.ad_container)
  GarvevoBannerView mAdBanner;

  @BindString(R.string.watchlist_notification_text)
  String mWatchlistText;

  @Inject
  DialogPresenter dialogHelper;
  @Inject
  UserPreferences userManager;
  /**
   * Built in setupAdBanner and reapplied to the banner on every onResume; it is null until the
   * view has been set up, which onResume checks.
   */
  private com.garvevo.mobilesdk.publisher.config.AdMediationRequest adConfiguration;

  /**
   * Created once and then kept, because the instance is retained; the markets and market reports
   * presenters are built again each time setupViews runs.
   */
  private DFTVideoAdapterPresenter topVideosPresenter;
  private DFTHorizontalMarketsAdapterPresenter marketsPresenter;
  private DFTHorizontalMarketReportsAdapterPresenter marketReportsPresenter;
  private DFTRisersFallersFragment risersFallersFragment;

  // pending action after login
  private DFTVideo pendingVideo = null;
  private Market pendingStock = null;
  private DFTEdge pendingEdge = null;
  private String pendingSource = null;
  /**
   * -1 means no pending index. At most one of the three pending items is non-null, because onData
   * clears all of them before setting one.
   */
  private int pendingIndex = -1;

  @Override
  protected int getLayoutId() {
    return R.layout.dft_fragment_markets;
  }

  @Override
  public void inject(AppComponent component) {
    component.inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance alive across activity recreation, together with its fields such as
    // topVideosPresenter and the pending login action; views are still rebuilt, so onViewCreated
    // runs again.
    setRetainInstance(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    trackScreen("Homepage");
    ComScoreTracker.trackIndexView(userManager.isUserLocked());
    // showContent runs right after setup without waiting for any data, so the screen is in the
    // content state from the start.
    setupViews();
    showContent();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Subscribed on every resume as well as in loadData.
    marketReportsPresenter.subscribe(getActivity());
    // adConfiguration is set in setupAdBanner, which runs from onViewCreated, so it is normally
    // present by now.
    if (mAdBanner != null && adConfiguration != null) {
      mAdBanner.setAdConfiguration(adConfiguration);
      mAdBanner.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mAdBanner.onPause();
  }

  private void setupViews() {
    // Order matters: findRisersFallersFragment must run before any loadData or resetData, which
    // call into risersFallersFragment, and the refresh listener is attached only after every
    // section it refreshes exists.
    updateWatchlistNotification();
    setupMarkets();
    setupMarketReports();
    findRisersFallersFragment();
    setupTopVideos();
    setupAdBanner();

    mRefreshLayout.setOnRefreshListener(this);
  }

  private void updateWatchlistNotification() {
    // shouldShowWatchlistHint stays true until the hint has been dismissed once, because
    // dismissing it sets a stored flag.
    if (!((MarketsMvpPresenterImpl) getPresenter()).shouldShowWatchlistHint()) {
      hideWatchlistNotification();
    } else {
      // replace the "*" placeholder in the hint text with the star icon
      SpannableString spannableString = new SpannableString(mWatchlistText);
      // The string resource must contain a '*', since indexOf gives -1 otherwise and setSpan
      // rejects a negative start. For a text such as "Tap * to add", the star is at 4 and the span
      // covers 4 to 5, replacing exactly that one character with the icon.
      int imageOffset = mWatchlistText.indexOf("*");
      Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_watchlist_hint_star_empty);
      // A Drawable's bounds start out empty, so the icon is given its intrinsic size before it is
      // placed in the span.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      spannableString.setSpan(
          new WeakDrawableSpan(drawable),
          imageOffset,
          imageOffset + 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      mWatchListNotificationText.setText(spannableString);
      mWatchListNotificationWrapper.setVisibility(View.VISIBLE);
    }
  }

  private void setupTopVideos() {
    // A new LayoutManager is made on every call because a RecyclerView rejects a LayoutManager
    // that is already attached to another RecyclerView.
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    // Because the instance is retained, the request and the first refresh happen only once; later
    // view recreations only rebind the same adapter to the new RecyclerView.
    if (topVideosPresenter == null) {
      DefaultSectionQuery request = ArticleQueryFactory.createVideosRequest(getBaseActivity());
      topVideosPresenter = new DFTVideoAdapterPresenter(this, Orientation.HORIZONTAL,
          ContentType.TOP_VIDEOS.name(), request);
      topVideosPresenter.attachRecyclerView(null);
      topVideosPresenter.refresh(false);
    }

    // Each section layout reuses the dft_list_title and dft_list ids, so the lookups are scoped to
    // the section's own root view.
    DFTTextView mHorizontalListTitle = (DFTTextView) mTopVideos.findViewById(R.id.dft_list_title);
    mHorizontalListTitle.setText(getString(R.string.video_horizontal_list_title));
    RecyclerView recyclerView = (RecyclerView) mTopVideos.findViewById(R.id.dft_list);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(topVideosPresenter);
  }

  private void setupMarkets() {
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    // A new adapter instance is created each time setupViews runs, unlike topVideosPresenter.
    marketsPresenter = new DFTHorizontalMarketsAdapterPresenter(this);

    DFTTextView mHorizontalListTitle = (DFTTextView) mMarkets.findViewById(R.id.dft_list_title);
    mHorizontalListTitle.setText(getString(R.string.markets_title));
    RecyclerView recyclerView = (RecyclerView) mMarkets.findViewById(R.id.dft_list);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(marketsPresenter);
    RecyclerUtils.setSupportsChangeAnimations(recyclerView, false);
  }

  private void setupMarketReports() {
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    // Not subscribed here; subscription happens in onResume and in loadData.
    marketReportsPresenter = new DFTHorizontalMarketReportsAdapterPresenter(getActivity(), this);

    DFTTextView mHorizontalListTitle =
        (DFTTextView) mMarketReports.findViewById(R.id.dft_list_title);
    mHorizontalListTitle.setText(getString(R.string.market_report_list_title));
    RecyclerView recyclerView = (RecyclerView) mMarketReports.findViewById(R.id.dft_list);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(marketReportsPresenter);
  }

  private void setupAdBanner() {
    adConfiguration = DeviceUtils.createAdConfig(getActivity(), AdSlot.HOME);
    mAdBanner.setAdConfiguration(adConfiguration);
    mAdBanner.setViewCallback(new DFTGarveVoUtil.FixedGarvevoBannerViewCallback() {
      @Override
      public com.garvevo.mobilesdk.publisher.view.ExpandResult onAdWillResize(com.garvevo.mobilesdk.publisher.view.ResizeInfo resizeInfo) {
        return new com.garvevo.mobilesdk.publisher.view.ExpandResult(com.garvevo.mobilesdk.publisher.view.ResizeType.INLINE, 250L);
      }

      @Override
      public void onAdSuccess() {
        super.onAdSuccess();
        Timber.d("onAdSuccess()");
        // When an ad is delivered, the wrapper fills the width and wraps the ad's height; the
        // plain callback and the signal callback apply the same sizing.
        mAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      @Override
      public void onAdSuccessWithSignal(int... signals) {
        super.onAdSuccessWithSignal(signals);
        Timber.d("onAdSuccessWithSignal()");
        mAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      @Override
      public void onAdFailure(com.garvevo.mobilesdk.publisher.ErrorCode errorReason) {
        super.onAdFailure(errorReason);
        Timber.d("onAdFailure()");
        // On failure, the wrapper's height is set to 0 so the ad slot takes no space; the signal
        // variant below does the same.
        mAdWrapper.getLayoutParams().height = 0;
      }

      @Override
      public void onAdFailureWithSignal(com.garvevo.mobilesdk.publisher.ErrorCode errorReason, int... signals) {
        super.onAdFailureWithSignal(errorReason, signals);
        Timber.d("onAdFailureWithSignal()");
        mAdWrapper.getLayoutParams().height = 0;
      }
    });
  }

  private void showErrorDialog() {
    // getChildFragmentManager needs the fragment to be attached, so no dialog is shown while it is
    // not added.
    if (isAdded()) {
      dialogHelper.showErrorDialog(R.string.dialog_error_body_market, this, getChildFragmentManager());
    }
  }

  private void findRisersFallersFragment() {
    // Looks up the child fragment that the layout declares under this id; the cast throws if that
    // id holds another fragment type.
    risersFallersFragment =
        (DFTRisersFallersFragment) getChildFragmentManager().findFragmentById(R.id.risers_fallers_fragment);
  }

  /**
   * Bound to watchlist_notification_btn by the view binding; the presenter stores the dismissal
   * and then hides the hint.
   */
  @OnClick(R.id.watchlist_notification_btn)
  public void onClick(View v) {
    ((MarketsMvpPresenterImpl) getPresenter()).dismissWatchlistHint();
  }
  // MVP

  @Override
  protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
    // Returns no message for any error.
    return null;
  }

  @Override
  public void setData(Void data) {
  }

  /**
   * Passes a load out to all four sections, then stops the spinner and shows content at once,
   * without waiting for any section's result.
   */
  @Override
  public void loadData(boolean pullToRefresh) {
    topVideosPresenter.refresh(pullToRefresh);
    marketsPresenter.subscribe();
    marketReportsPresenter.subscribe(getActivity());
    risersFallersFragment.loadData(pullToRefresh);

    // Cleared here because onRefresh turns the spinner on before it calls this method.
    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
      mRefreshLayout.setRefreshing(false);
    }

    showContent();
  }

  @Override
  public Void getData() {
    // The screen holds no data of its own (type Void); the sections keep their own content.
    return null;
  }

  public void resetData() {
    // Every section is cleared first, and then everything reloads as a pull-to-refresh.
    topVideosPresenter.clearContent();
    marketsPresenter.reset();
    marketReportsPresenter.reset();
    risersFallersFragment.resetData();
    loadData(true);
  }

  @Override
  public LceViewState<Void, MarketsLceView> createViewState() {
    // Keeps the view state in memory, which goes together with setRetainInstance.
    return new RetainingLceViewState<>();
  }

  @Override
  public MarketsMvpPresenterImpl createPresenter() {
    return new MarketsMvpPresenterImpl();
  }

  // Interactions
  @Override
  public void onRefresh() {
    // With no network, the spinner is stopped and an error dialog is shown instead of loading.
    if (DeviceUtils.isNetworkAvailable(getActivity())) {
      if (mRefreshLayout != null) {
        mRefreshLayout.setRefreshing(true);
      }
      resetData();
    } else {
      if (mRefreshLayout != null) {
        mRefreshLayout.setRefreshing(false);
      }
      showErrorDialog();
    }
  }

  // clear pending action
  private void clearPendingAction() {
    pendingVideo = null;
    pendingStock = null;
    pendingEdge = null;
    pendingSource = null;
    pendingIndex = -1;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful login replays the action; if login is cancelled or fails, the pending
    // action stays stored until the next onData replaces it. The checks run in the order edge,
    // video, stock, but onData only ever sets one of these.
    if (requestCode == DFTLoginActivity.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      if (pendingEdge != null) {
        // pendingIndex and pendingSource come from the same onData call as the stored item.
        onEdgeData(pendingEdge, pendingIndex, pendingSource);
      } else if (pendingVideo != null) {
        onVideo(pendingIndex, pendingVideo);
      } else if (pendingStock != null) {
        onNodeIndex(pendingStock, pendingIndex);
      }
      clearPendingAction();
    }
  }

  @Override
  public void hideWatchlistNotification() {
    // Calling this again once the wrapper is already gone changes nothing.
    if (mWatchListNotificationWrapper.getVisibility() != View.GONE) {
      mWatchListNotificationWrapper.setVisibility(View.GONE);
    }
  }

  @Override
  public void onNodeIndex(Market market, int index) {
    DFTStockDetailActivity.start(getActivity(), market);
  }

  @Override
  public void onEdgeData(DFTEdge edge, int index, String source) {
    // Opens the article by index and source; the edge object itself is not passed on.
    DFTArticleDetailActivity.start(getBaseActivity(), index, source, ContentType.MARKET_REPORT,
        null);
  }

  @Override
  public void onVideo(int index, DFTVideo video) {
    DFTVideoDetailActivity.start(getBaseActivity(), video);
  }

  @Override
  public void onVideoFinished() {
    // Stops the spinner when a load ends, if it is spinning.
    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
      mRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onVideoStarted() {
    // Turns the spinner on when a load begins, if it is not already spinning.
    if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
      mRefreshLayout.setRefreshing(true);
    }
  }

  @Override
  public void onVideoError(Throwable error) {

    // The spinner is stopped before the error dialog, so the screen is not left in a refreshing
    // state.
    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
      mRefreshLayout.setRefreshing(false);
    }

    Timber.e(error, error.getMessage());
    showErrorDialog();
  }

  /**
   * Handles taps that need login: it remembers the tapped item, its position and its filter, then
   * starts login, and onActivityResult carries on from there. A source of any other type is not
   * replayed, but its index and filter are still stored.
   */
  @Override
  public void onData(int position, Object source, String filter) {
    // clear last actions
    clearPendingAction();
    // SET current pending action
    if (source instanceof DFTVideo) {
      pendingVideo = (DFTVideo) source;
    } else if (source instanceof DFTEdge) {
      pendingEdge = (DFTEdge) source;
    } else if (source instanceof Market) {
      pendingStock = (Market) source;
    }
    pendingIndex = position;
    pendingSource = filter;
    // start login activity
    DFTLoginActivity.startFromFragment(getBaseActivity(), this);
  }
}
