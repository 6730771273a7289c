/*
 * Plays one ad's MP4 media in a container's VideoView and turns player and lifecycle events into
 * ad break broadcasts. The constructor unwraps the internal ad record, picks the media file,
 * registers for the player's prepared, completion and error callbacks, creates a progress tracker
 * and registers a VAST tracking observer for the media URL on the ad group. loadAd only sets the
 * path; playback begins in resume, and pause, completion, error and destroy stop the tracker. The
 * started event is sent on the first progress callback seen while the view is playing.
 */
package com.brarevio.video;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.brarevio.ad.tracking.VastTrackingObserver;
import com.brarevio.ad.overlay.AdPresenter;
import com.brarevio.internal.util.EventTracker;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VideoAdPresenter extends AdPresenter
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private static final String TAG = VideoAdPresenter.class.getSimpleName();
    private final com.brarevio.internal.vast.Ad adData;
    private final MediaFile mediaFile;
    private final Ad.AdConverter converter = Ad.converterFor(this);
    /**
     * Playback position in milliseconds saved by pause and sought back to by resume; 0 before any
     * pause.
     */
    private int savedPosition = 0;
    private PlaybackProgressTracker progressTracker;
    /**
     * Keeps onAdStarted to one broadcast per presenter.
     */
    private boolean startReported;
    protected final VideoContainer container;

    interface VideoContainer extends AdPresenter.PresenterHost {
        VideoView getVideoView();
    }

    public VideoAdPresenter(Ad advert, AdGroup adSession, VideoContainer container) {
        super(advert, adSession, container);
        this.container = container;

        this.adData = converter.toData(advert);
        this.startReported = false;
        this.mediaFile = pickMediaFile();
        VideoView videoView = container.getVideoView();
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        this.progressTracker = new PlaybackProgressTracker(videoView, adSession, ad);

        adSession.registerObserver(new VastTrackingObserver(adSession.getSdk(), ad, mediaFile.url));
    }

    private MediaFile pickMediaFile() {
        // Takes the entry for video/mp4 from the first creative's media files; the constructor
        // reads its url, so this lookup must yield a file.
        return adData.getFirstCreative().mediaFiles.get("video/mp4");
    }

    @Override
    public void loadAd() {
        super.loadAd();
        container.getVideoView().setVideoPath(mediaFile.url);
    }

    @Override
    public void resume() {
        super.resume();
        final VideoView videoView = container.getVideoView();
        if (!videoView.isPlaying()) {
            // Resuming after a pause at 12,340 ms seeks to 12,340 before starting; the first
            // resume seeks to 0.
            videoView.seekTo(savedPosition);
            videoView.start();
            progressTracker.start();
        }
    }

    @Override
    public void pause() {
        super.pause();
        final VideoView videoView = container.getVideoView();
        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            progressTracker.stop();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        container.getVideoView().stopPlayback();
        adSession.broadcaster.onAdStopped(ad);
        progressTracker.stop();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.setOnInfoListener(null);
        adSession.broadcaster.onAdCompleted(ad);
        progressTracker.stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Detaching the listener keeps later errors from this player from being reported again.
        mp.setOnErrorListener(null);
        // With what 1 and extra -1004 the message reads Error: 1--1004.
        final Error e = new Error(String.format(Locale.ENGLISH, "Error: %d-%d", what, extra));
        adSession.broadcaster.onAdError(ad, e);
        progressTracker.stop();
        Map<String, String> attrs = new HashMap<>();
        attrs.put("dimension10", TAG);
        attrs.put("dimension9", e.getLocalizedMessage());
        EventTracker.track(adSession.getSdk(), "error", attrs);
        // Returning true tells the player the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnPreparedListener(null);
    }

    @Override
    public void onAdProgress(Ad ad, int position) {
        super.onAdProgress(ad, position);

        if (position >= 0) {
            final VideoView videoView = container.getVideoView();
            // Progress callbacks are driven by the tracker, so the first one that arrives while
            // the view is playing becomes the single started event.
            if (videoView.isPlaying() && !startReported) {
                startReported = true;
                adSession.broadcaster.onAdStarted(ad);
            }
        }
    }

    @Override
    public void onBreakStarted() {
        super.onBreakStarted();
    }

    @Override
    public void onAdStarted(Ad ad) {
        super.onAdStarted(ad);
    }

    @Override
    public void onAdCompleted(Ad ad) {
        super.onAdCompleted(ad);
    }

    @Override
    public void onAdStopped(Ad ad) {
        super.onAdStopped(ad);
    }

    @Override
    public void onAdError(Ad ad, Error e) {
        super.onAdError(ad, e);
    }

    @Override
    public void onBreakCompleted() {
        super.onBreakCompleted();
    }

    @Override
    public void onAdClicked(Ad ad) {
        super.onAdClicked(ad);
    }
}
