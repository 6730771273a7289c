/*
 * Drives the close button of an ad overlay from two sources: a one-second timer that counts down
 * while the ad is playing, and playback progress compared with a skip delay read from SDK
 * preferences. The constructor registers the presenter as a listener on the ad group and starts
 * the timer at once, but ticks do nothing until resume or onAdStarted sets the active flag. Pause
 * clears the flag, and completion, stop or error cancels the timer for good. Subclasses override
 * loadAd, resume, pause and destroy and call through to these.
 */
package com.brarevio.ad.overlay;

import com.brarevio.internal.util.Logger;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AdPresenter implements AdGroup.AdBreakListener {
    private static final String TAG = AdPresenter.class.getSimpleName();

    public interface PresenterHost {
        void setCloseButtonVisible(boolean visible);
    }

    protected Ad ad;
    protected AdGroup adSession;

    protected PresenterHost closeButtonView;
    protected Ad.AdConverter adConverter = Ad.converterFor(this);

    /**
     * Skip delay in milliseconds; a negative value turns off the progress-based reveal in
     * onAdProgress.
     */
    private int skippableTimeMs = -1;

    private boolean countdownActive = false;
    private int remainingSeconds = 0;
    Timer skipTimer;

    public AdPresenter(Ad ad, AdGroup adSession, PresenterHost closeButtonView) {
        this.ad = ad;
        this.adSession = adSession;
        this.closeButtonView = closeButtonView;

        // The preference holds seconds and defaults to the string of -1, so with no preference the
        // delay becomes -1000 and stays off. A value of 5 gives 5000, and an unparsable value
        // leaves -1.
        String skippableTime = adSession
                .getSdk()
                .getPreferences()
                .getString("skippableTime", Integer.toString(skippableTimeMs));

        try {
            skippableTimeMs = Integer.parseInt(skippableTime) * 1000;
        } catch (Exception e) {
            Logger.error(TAG, "AdController::Exception::" + e.getMessage());
        }

        this.adSession.registerObserver(this);
        startCountdown();

    }

    // Shows the close button once playback has been active for 1.75 times the ad duration.
    private void startCountdown() {
        // Counted in one-second ticks, so an ad.duration of 20 gives ceil(35.0) = 35 active ticks
        // before the button shows.
        remainingSeconds = (int) Math.ceil(1.75 * ad.duration);

        skipTimer = new Timer();
        skipTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!countdownActive) {
                    return;
                }
                remainingSeconds--;
                if (remainingSeconds <= 0) {
                    stopCountdown();
                    closeButtonView.setCloseButtonVisible(true);
                }
            }
        }, 0, 1000);
    }

    private void stopCountdown() {
        countdownActive = false;
        // The timer is discarded rather than paused, so once it is stopped a later resume only
        // sets the flag and no ticks follow.
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    private void resumeCountdown() {
        countdownActive = true;
    }

    private void pauseCountdown() {
        countdownActive = false;
    }

    public void loadAd() {}

    public void resume() {
        resumeCountdown();
    }

    public void pause() {
        pauseCountdown();
    }

    public void destroy() {}

    @Override
    public void onBreakStarted() {
    }

    @Override
    public void onAdStarted(Ad ad) {
        closeButtonView.setCloseButtonVisible(false);
        resumeCountdown();
    }

    @Override
    public void onAdCompleted(Ad ad) {
        stopCountdown();
    }

    @Override
    public void onAdStopped(Ad ad) {
        stopCountdown();
    }

    @Override
    public void onAdError(Ad ad, Error error) {
        stopCountdown();
    }

    @Override
    public void onBreakCompleted() {
    }

    @Override
    public void onAdProgress(Ad ad, int elapsed) {
        if (skippableTimeMs >= 0 && elapsed >= skippableTimeMs) {
            closeButtonView.setCloseButtonVisible(true);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
