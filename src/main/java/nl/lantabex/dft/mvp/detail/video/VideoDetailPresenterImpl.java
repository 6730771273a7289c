/*
 * Loads a video from the arguments and tells the attached view what to show: "unavailable" when no
 * video is found, otherwise the video followed by either an ad or the playback URL. When ads are
 * enabled, one ad group is requested with a ten second limit, and the result is moved through
 * ioToMainThread. Success shows the ad; failure logs the error and falls back to the video URL.
 * The single subscription field is shared by loadVideo and unsubscribe, and each ad callback
 * unsubscribes before it updates the view.
 */
package nl.lantabex.dft.mvp.detail.video;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.brarevio.api.AdGroup;
import nl.lantabex.dft.dialog.EdgeTransformers;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.tracking.SpotXAds;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

class VideoDetailPresenterImpl extends MvpBasePresenter<VideoDetailView> implements VideoDetailPresenter {

  /**
   * 10 seconds is 10000 ms. Observable.from waits at most this long for the ad fetch; past that it
   * emits a TimeoutException, which takes the fallback path.
   */
  private static final long adTimeoutMillis = TimeUnit.SECONDS.toMillis(10);

  private final VideoSource videoSource = new VideoDetailModelImpl();
  /**
   * Starts as an empty subscription rather than null, and is replaced by the ad request whenever
   * ads are enabled.
   */
  private Subscription subscription = Subscriptions.empty();

  @Override public void loadVideo(Bundle args, String adTagUrl) {
    final DFTVideo video = videoSource.getVideo(args);

    // With no video, only showVideoUnavailable is called and no ad request is made.
    if (video == null) {
      if (isViewAttached() && getView() != null) {
        getView().showVideoUnavailable();
      }

    } else {
      if (isViewAttached() && getView() != null) {
        getView().showVideo(video);
      }

      if (videoSource.isAdEnabled()) {
        subscription = Observable.from(SpotXAds.buildRequest(adTagUrl).fetchByCount(1), adTimeoutMillis, TimeUnit.MILLISECONDS)
            .compose(EdgeTransformers.<AdGroup>ioToMainThread())
            .subscribe(new Action1<AdGroup>() {
              @Override public void call(AdGroup adGroup) {
                // Releases the ad subscription as soon as the single ad group arrives, before the
                // view is touched.
                unsubscribe();

                if (VideoDetailPresenterImpl.this.isViewAttached() && VideoDetailPresenterImpl.this.getView() != null) {
                  VideoDetailPresenterImpl.this.getView().showSpotXAd(adGroup);
                }
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                timber.log.Timber.e(throwable, "Unable to load SpotX Ad");
                unsubscribe();

                if (VideoDetailPresenterImpl.this.isViewAttached() && VideoDetailPresenterImpl.this.getView() != null) {
                  // Uses the video captured when loadVideo ran, so the URL shown belongs to the
                  // same video whose ad failed.
                  VideoDetailPresenterImpl.this.getView().showVideoUrl(video.getVideoUrl());
                }
              }
            });
      } else {
        if (isViewAttached() && getView() != null) {
          getView().showVideoUrl(video.getVideoUrl());
        }
      }
    }
  }

  @Override public void unsubscribe() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }
}
