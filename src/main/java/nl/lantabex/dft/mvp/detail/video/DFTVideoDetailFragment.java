/*
 * Plays one video inside the detail activity and reports playback to analytics. onViewCreated sets
 * up the buffering spinner and media controller and asks the presenter to load the video from the
 * fragment arguments. Results arrive through the view methods showVideo, showSpotXAd, showVideoUrl
 * and showVideoUnavailable. An ad break registers this fragment as its listener and starts the
 * video once the break completes. Playback errors open a dialog, and a back press in the host
 * activity triggers watch-time tracking through onResult.
 */
package nl.lantabex.dft.mvp.detail.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import java.util.Locale;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.BooleanCallback;
import nl.lantabex.dft.callbacks.CompletionCallback;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.tracking.comscore.ComScoreTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;

public class DFTVideoDetailFragment
    extends InjectedLceFragment<View, DFTNode, VideoDetailView, VideoDetailPresenter>
    implements MediaPlayer.OnErrorListener,
    com.brarevio.api.AdGroup.AdBreakListener,
    BooleanCallback,
    RefreshCallback,
    CompletionCallback, VideoDetailView {

  @BindView(R.id.videoView)
  VideoView mVideoView;
  @BindView(R.id.bufferingView)
  ProgressBar mBufferingView;
  UserPreferences settings;
  DialogPresenter dialogManager;
  private MediaController mediaController;
  private DFTVideo video;
  /**
   * Set only once showVideoUrl starts playback, so pause and resume leave an unstarted VideoView
   * alone.
   */
  private boolean isPlaying = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The retained instance keeps video, mediaController and isPlaying across configuration
    // changes, which is why the controller is only created when null.
    setRetainInstance(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    trackScreen("Video page");
    showLoading(false);
    if (mediaController == null) {
      mediaController = new MediaController(getActivity());
    }
    // Registering with the host lets its back press reach onResult; any other host registers no
    // listener.
    if (getActivity() instanceof DFTVideoDetailActivity) {
      ((DFTVideoDetailActivity) getActivity()).setPlayerListener(this);
    }
    // The spinner stays visible until the player reports it is prepared.
    mBufferingView.setVisibility(View.VISIBLE);
    mVideoView.setMediaController(mediaController);
    mVideoView.setOnErrorListener(this);
    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mediaPlayer) {
        mBufferingView.setVisibility(View.GONE);
      }
    });

    // The channel id string resource is passed along with the arguments that carry the wrapped
    // video.
    getPresenter()
        .loadVideo(getArguments(), getString(R.string.spotx_channel_id));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // With the instance retained, this runs on final destruction, not on each rotation.
    getPresenter().unsubscribe();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (isPlaying) mVideoView.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isPlaying) mVideoView.resume();
  }

  @Override
  protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
    return null;
  }

  public VideoDetailPresenterImpl createPresenter() {
    return new VideoDetailPresenterImpl();
  }

  @Override
  public void setData(DFTNode data) {
    onNode(data);
  }

  public void onNode(DFTNode node) {
  }

  @Override
  public void loadData(boolean pullToRefresh) {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dft_fragment_video_detail;
  }

  @Override
  public void showVideo(DFTVideo data) {
    if (data != null) {
      video = data;
      // Tracking reads the locked-user setting, so settings must already be injected.
      ComScoreTracker.trackArticleView(video.getTimestamp(), settings.isUserLocked());
      // Titles are lowercased with Locale.US so the screen name does not depend on the device
      // locale; a missing title is tracked as ?.
      trackScreen(video.getTitle() != null ? video.getTitle().toLowerCase(Locale.US) : "?");
    }
  }

  @Override
  public void showVideoUrl(String videoUrl) {
    // The play event uses the stored video's title, so showVideo is expected to have stored a
    // video first.
    showContent();
    Uri videoUri = Uri.parse(videoUrl);
    mVideoView.setVideoURI(videoUri);
    mVideoView.start();
    isPlaying = true;
    trackEvent("Video-play-video", "", video.getTitle());
  }

  @Override
  public void showSpotXAd(com.brarevio.api.AdGroup adGroup) {
    // Registering before launching lets onBreakStarted and onBreakCompleted reach this fragment.
    adGroup.registerObserver(this);
    com.brarevio.v3.view.SpotXLauncher.start(getActivity(), adGroup);
  }

  @Override
  public void showVideoUnavailable() {
    getActivity().finish();
  }

  @Override
  public DFTNode getData() {
    return createNode();
  }

  public DFTNode createNode() {
    return null;
  }

  @Override
  public com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState<DFTNode, VideoDetailView> createViewState() {
    // A retaining view state keeps the content data in memory with the retained fragment.
    return new com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState<>();
  }

  @Override
  public void inject(AppComponent appComponent) {
    appComponent.inject(this);
  }

  @Override
  public void onRefresh() {
    // Retry replays the stored URL only when a video with a non-empty URL is present.
    if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
      showVideoUrl(video.getVideoUrl());
    }
  }

  @Override
  public void onComplete() {
    showVideoUnavailable();
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // Returning false when detached leaves the error to VideoView's own handling; returning true
    // below marks it handled.
    if (!isAdded())
      return false;
    // This fragment is passed as the callback for both the retry and the ok button.
    dialogManager.showDialogWithButtons(
        R.string.dialog_error_title,
        R.string.dialog_error_body_video,
        R.string.dialog_error_button_retry,
        this,
        R.string.dialog_error_button_ok,
        this,
        getActivity().getSupportFragmentManager());
    return true;
  }

  @Override
  public void onResult(boolean shouldRetry) {
    // Nothing is tracked until a video has been shown.
    if (video == null) {
      return;
    }
    // Millisecond readings become seconds, and non-positive readings count as 0; a 120000 ms video
    // stopped at 30000 ms gives 30.0 seconds and (int)(100 * 30 / 120) = 25 percent.
    float duration = mVideoView.getDuration() > 0 ?
        mVideoView.getDuration() / 1000f : 0f;
    float progress = mVideoView.getCurrentPosition() > 0 ?
        mVideoView.getCurrentPosition() / 1000f : 0f;
    trackEvent("Video-seconds-watched", String.valueOf(progress), video.getTitle());
    // The percentage is 0 unless both duration and progress are positive, which avoids dividing by
    // zero before the video is prepared.
    trackEvent("Video-percentage-watched",
        String.valueOf(duration > 0 && progress > 0 ? (int) (100f * (progress / duration)) : 0),
        video.getTitle());
  }

  @Override
  public void onBreakStarted() {
    timber.log.Timber.d("onGroupStart");
    // The spinner is hidden while the ad plays.
    mBufferingView.setVisibility(View.GONE);
    trackEvent("Video-play-ad", "", video.getTitle());
  }

  @Override
  public void onAdStarted(com.brarevio.api.Ad ad) {
    timber.log.Timber.d("onStart");
  }

  @Override
  public void onAdCompleted(com.brarevio.api.Ad ad) {
    timber.log.Timber.d("onComplete");
  }

  @Override
  public void onAdStopped(com.brarevio.api.Ad ad) {
    timber.log.Timber.d("onSkip");
  }

  @Override
  public void onAdError(com.brarevio.api.Ad ad, Error error) {
    timber.log.Timber.e("onError");
    timber.log.Timber.e(error, error.getMessage());
  }

  @Override
  public void onBreakCompleted() {
    timber.log.Timber.d("onGroupComplete");
    // Skips resuming playback when the fragment is no longer attached.
    if (!isAdded())
      return;
    trackEvent("Video-ad-completed", "", video.getTitle());
    // Shows the spinner again and starts the main video, whose prepared callback hides it.
    mBufferingView.setVisibility(View.VISIBLE);
    showVideoUrl(video.getVideoUrl());
  }

  @Override
  public void onAdProgress(com.brarevio.api.Ad ad, int elapsed) {
    timber.log.Timber.d("onTimeUpdate");
  }

  @Override
  public void onAdClicked(com.brarevio.api.Ad ad) {
    timber.log.Timber.d("onClick");
  }

}
