/*
 * Shows a vertical, pull-to-refresh list of videos whose loading is handled by a
 * DFTVideoAdapterPresenter. The Mosby presenter and the Void data type hold no state. The adapter
 * is built once with a videos query and reattached to each new RecyclerView; it starts on resume
 * and cancels its load on pause. The VideoCallback methods stop the refresh spinner, and errors,
 * or a retry without network, show an error dialog. A video that needs login is parked with its
 * position and opened after the login activity returns RESULT_OK.
 */
package nl.lantabex.dft.mvp.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;

import butterknife.BindDrawable;
import butterknife.BindView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.callbacks.VideoCallback;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.Orientation;
import nl.lantabex.dft.models.graphql.ArticleQueries.DefaultSectionQuery;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.video.list.DFTVideoAdapterPresenter;
import nl.lantabex.dft.tracking.comscore.ComScoreTracker;
import nl.lantabex.dft.ui.custom.DrawableDividerItemDecoration;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;
import nl.lantabex.dft.utils.ArticleQueryFactory;
import nl.lantabex.dft.utils.DeviceUtils;

public class DFTVideoFragment extends InjectedLceFragment<SwipeRefreshLayout, Void, DFTVideoView, DFTVideoPresenterContract> implements SwipeRefreshLayout.OnRefreshListener, RefreshCallback, VideoCallback, DFTVideoView {
    //Injected
    EdgeRepository videoRepository;
    /**
     * Supplies isUserLocked for the index-view tracking call.
     */
    UserPreferences settings;
    /**
     * Shows the error dialog, with this fragment passed as its callback.
     */
    DialogPresenter dialogManager;
    //UI
    @BindDrawable(R.drawable.video_divider)
    Drawable mDivider;
    @BindView(R.id.video_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.contentView)
    SwipeRefreshLayout mRefreshLayout;
    private DFTVideoAdapterPresenter adapterPresenter;

    /**
     * Video waiting for a login result, with its list position beside it; null and -1 mean nothing
     * is pending.
     */
    private DFTVideo pendingVideo = null;
    private int pendingVideoPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.dft_fragment_videos;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps adapterPresenter and the pending video across activity
        // recreation, which is why setupRecyclerView creates the adapter only when it is null.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, including when a retained instance gets a new view.
        trackScreen("Videos");
        ComScoreTracker.trackIndexView(settings.isUserLocked());
        setupRecyclerView();
        // Content is shown at once, because the list fills itself through the adapter rather than
        // through setData.
        showContent();
    }

    private void setupRecyclerView() {
        DeviceUtils.configureSwipeRefresh(getActivity(), mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter content changes do not change its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DrawableDividerItemDecoration(mDivider, false, false));
        // Created only on first setup. A retained fragment reuses the same adapter, and its query,
        // for the new RecyclerView.
        if (adapterPresenter == null) {
            DefaultSectionQuery query = ArticleQueryFactory.createVideosRequest(getBaseActivity());
            adapterPresenter = new DFTVideoAdapterPresenter(
                    this,
                    Orientation.VERTICAL,
                    ContentType.VIDEOS.name(),
                    query);
        }
        mRecyclerView.setAdapter(adapterPresenter);
        // Besides being set as the adapter, the adapter presenter is also handed the RecyclerView
        // itself.
        adapterPresenter.attachRecyclerView(mRecyclerView);
    }

    private void showErrorDialog() {
        // isAdded prevents using the child fragment manager while the fragment is detached.
        if (isAdded()) {
            dialogManager.showErrorDialog(R.string.dialog_error_body_videos, this, getChildFragmentManager());
        }
    }

    @Override
    public void setData(Void model) {
        // Nothing to keep here: the adapter holds the videos.
    }

    private void clearPendingVideo() {
        pendingVideo = null;
        pendingVideoPosition = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with cancelLoad in onPause, so loading runs only while the fragment is resumed.
        adapterPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapterPresenter.cancelLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold. A cancelled login leaves the pending video set.
        if ((requestCode == DFTLoginActivity.LOGIN_REQUEST_CODE) && resultCode == Activity.RESULT_OK && pendingVideo != null) {
            onVideo(pendingVideoPosition, pendingVideo);
            clearPendingVideo();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Loading goes through the adapter, not through the Mosby presenter.
        adapterPresenter.refresh(pullToRefresh);
    }

    @Override
    public LceViewState<Void, DFTVideoView> createViewState() {
        return new com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState<>();
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean pullToRefresh) {
        return null;
    }

    @Override
    public DFTVideoPresenterContract createPresenter() {
        return new DFTVideoPresenter();
    }

    @Override
    public Void getData() {
        // Always null, because the video data lives in the adapter, matching the Void view state.
        return null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh empties the list before reloading with the indicator on.
        adapterPresenter.clearContent();
        loadData(true);
    }

    public void onRetry() {
        // With network it shows the spinner and reloads as a pull-to-refresh; without network it
        // hides the spinner and shows the error dialog.
        if (DeviceUtils.isNetworkAvailable(getActivity())) {
            // mRefreshLayout is null after the bindings are cleared, so every use is checked.
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(true);
            }
            loadData(true);
        } else {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            showErrorDialog();
        }
    }

    @Override
    public void onVideo(int position, DFTVideo video) {
        DFTVideoDetailActivity.start(getBaseActivity(), video);
    }

    @Override
    public void onVideoFinished() {
        // Stops the spinner only if it is running.
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoError(Throwable error) {
        // The spinner is stopped before the error is logged and the dialog shown.
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        timber.log.Timber.e(error, error.getMessage());
        showErrorDialog();
    }

    @Override
    public void onData(int position, Object item, String section) {
        pendingVideo = (DFTVideo) item;
        // The position is stored next to the video, so onVideo receives both after login.
        pendingVideoPosition = position;
        DFTLoginActivity.startFromFragment(getBaseActivity(), this);
    }
}
