/*
 * Overlay view that shows a non-seekable video view as its content and forwards its lifecycle
 * calls to a video ad presenter: prepare loads, startTracking resumes, stopTracking pauses and a
 * close click destroys playback.
 */
package com.brarevio.video;

import android.content.Context;
import android.widget.VideoView;

import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;
import com.brarevio.v3.view.AdOverlayView;

public class VideoAdView extends AdOverlayView implements VideoAdPresenter.VideoContainer {
    private final VideoView videoView;
    private final VideoAdPresenter presenter;

    public VideoAdView(Context context, Ad advert, AdGroup adSession) {
        super(context, advert, adSession);
        videoView = new NonSeekableVideoView(context);
        setContentView(videoView);
        // The video view must be assigned before this line, because the presenter's constructor
        // asks this container for it.
        this.presenter = new VideoAdPresenter(advert, adSession, this);
    }

    @Override
    public void prepare() {
        presenter.loadAd();
    }

    @Override
    public void startTracking() {
        presenter.resume();
    }

    @Override
    public void stopTracking() {
        presenter.pause();
    }

    @Override
    public void onCloseClicked() {
        presenter.destroy();
    }

    @Override
    public void release() {
        removeAllViews();
    }

    @Override
    public VideoView getVideoView() {
        return videoView;
    }

    @Override
    public void setCloseButtonVisible(boolean visible) {
        setCloseVisible(visible);
    }
}
