package nl.lantabex.dft.mvp.detail.video;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.brarevio.api.f;
import nl.lantabex.dft.dialog.EdgeTransformers;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.tracking.SpotXAds;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

class VideoDetailPresenterImpl extends MvpBasePresenter<VideoDetailView> implements VideoDetailPresenter {

  private static final long adTimeoutMillis = TimeUnit.SECONDS.toMillis(10);

  private final VideoSource videoSource = new VideoDetailModelImpl();
  private Subscription subscription = Subscriptions.a();

  @Override public void loadVideo(Bundle args, String adTagUrl) {
    final DFTVideo video = videoSource.getVideo(args);

    if (video == null) {
      if (b() && a() != null) {
        a().showVideoUnavailable();
      }

    } else {
      if (b() && a() != null) {
        a().showVideo(video);
      }

      if (videoSource.isAdEnabled()) {
        subscription = Observable.a(SpotXAds.buildRequest(adTagUrl).a(1), adTimeoutMillis, TimeUnit.MILLISECONDS)
            .a(EdgeTransformers.ioToMainThread())
            .a(new Action1<f>() {
              @Override public void a(f adGroup) {
                unsubscribe();

                if (VideoDetailPresenterImpl.this.b() && VideoDetailPresenterImpl.this.a() != null) {
                  VideoDetailPresenterImpl.this.a().showSpotXAd(adGroup);
                }
              }
            }, new Action1<Throwable>() {
              @Override public void a(Throwable throwable) {
                d.a.a_2.a(throwable, "Unable to load SpotX Ad");
                unsubscribe();

                if (VideoDetailPresenterImpl.this.b() && VideoDetailPresenterImpl.this.a() != null) {
                  VideoDetailPresenterImpl.this.a().showVideoUrl(video.getVideoUrl());
                }
              }
            });
      } else {
        if (b() && a() != null) {
          a().showVideoUrl(video.getVideoUrl());
        }
      }
    }
  }

  @Override public void unsubscribe() {
    if (subscription != null && !subscription.b()) {
      subscription.t_();
    }
  }
}
