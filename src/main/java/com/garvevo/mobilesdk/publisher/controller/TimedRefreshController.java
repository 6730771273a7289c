/*
 * Controller for timed ads, reported to a DefaultAdListener. Once an ad is loaded, a RefreshTimer
 * counts down its refresh interval; on expiry, dismissAd clears the container and
 * reports the ad as dismissed. closeAd does the same at once after cancelling the timer. The timer
 * pauses while the ad is hidden and resumes when it is shown. Resizing is not supported:
 * requestResize answers null and resizeAd does nothing.
 */
package com.garvevo.mobilesdk.publisher.controller;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.async.SafeRunnable;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.view.AdCallbacks;
import com.garvevo.mobilesdk.publisher.view.DefaultAdListener;
import com.garvevo.mobilesdk.publisher.view.ExpandResult;
import com.garvevo.mobilesdk.publisher.view.ResizeInfo;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;

import java.lang.ref.WeakReference;

/**
 * Ad view controller for Timed ads requiring a DefaultAdListener
 */
public class TimedRefreshController extends AdViewController {

    /**
     * Empty default so listener calls work before setListener.
     */
    private DefaultAdListener listener = new DefaultAdListener() {
    };

    private RefreshTimer refreshTimer;

    public TimedRefreshController(Context context, AdRequest adRequest, AdContext globalContext) {
        super(context, adRequest, globalContext);
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void closeAd(View adView) {
        // Cancelled first so the countdown cannot dismiss the ad a second time later.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        dismissAd();
    }

    /**
     * Clears the container and reports dismissal. Removal is posted to the main looper, so this
     * may be called from the timer thread; the listener is told on the calling thread, before the
     * views are actually removed.
     */
    public void dismissAd() {
        // Removes the ad from the container on the main thread and notifies the listener
        Handler handler = new Handler(adContainer.getContext().getMainLooper());
        handler.post(new SafeRunnable() {
            @Override
            public void runTask() {
                adContainer.removeAllViews();
            }
        });
        listener.onAdDismissed();
    }

    @Override
    public void onAdLeave() {
        listener.onAdLeave();
    }

    @Override
    protected void handleAdFailure(ErrorCode errorCode, AdResponse response) {
        dispatchAdError(errorCode, response, listener);
    }

    @Override
    protected void handleAdSuccess(AdResponse response) {
        dispatchAdResponse(response, listener);
    }

    @Override
    protected void handleCustomEvent(String partnerName) {
        listener.onCustomMediation();
    }

    @Override
    protected void onPauseAd() {
    }

    @Override
    protected void onResumeAd() {
    }

    @Override
    protected void onAdLoaded() {
        // Only direct AdView children are searched. Without one, no new timer is made and any
        // earlier timer keeps running.
        int i = 0;
        AdView adv = null;
        for (; i < adContainer.getChildCount(); ++i) {
            if (adContainer.getChildAt(i) instanceof AdView) {
                adv = (AdView) adContainer.getChildAt(i);
                break;
            }
        }
        if (adv != null) {
            // The previous countdown is cancelled so only the newest ad's timer can dismiss.
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            // An interval of 0 means the ad stays until closed; otherwise the timer counts down
            // that interval.
            if (getRefreshInterval(adv) != 0) {
                refreshTimer = new RefreshTimer(getRefreshInterval(adv), new TimedRefreshCallback(this));
                refreshTimer.start();
            }
        }
    }

    @Override
    protected void onAdHidden() {
        if (refreshTimer != null) {
            // Keeps the remaining time so that onAdShown continues the countdown instead of
            // restarting it.
            refreshTimer.pause();
        }
    }

    @Override
    protected void onAdShown() {
        if (refreshTimer != null) {
            refreshTimer.start();
        }
    }

    @Override
    protected void onAdDisplayedWaiting() {
    }

    @Override
    protected void releaseResources() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public boolean handleUrlRequest(String url, AdCallbacks.AdRequestCallback callback) {
        return listener.handleAdRequest(url, callback);
    }

    @Override
    protected ExpandResult requestResize(ResizeInfo info) {
        // Resize requests always get null here.
        return null;
    }

    @Override
    protected void resizeAd(ResizeInfo info) {
    }

    /**
     * Wrapper callback object that removes the timed ad when the timer expires
     */
    private static class TimedRefreshCallback implements RefreshTimer.ExpiryListener {

        /**
         * Held weakly so a pending timer does not keep the controller alive; an expiry after
         * collection does nothing.
         */
        WeakReference<TimedRefreshController> controllerRef;

        public TimedRefreshCallback(TimedRefreshController controller) {
            this.controllerRef = new WeakReference<TimedRefreshController>(controller);
        }

        @Override
        public void onExpired() {
            TimedRefreshController controller = controllerRef.get();
            // Dismisses when there is no ad view or it is a View; any other ad view type is left
            // alone.
            if (controller != null
                    && (controller.getAdView() == null
                    || controller.getAdView() instanceof  View)) {
                // Runs on the timer's thread; the view removal itself still goes through the main
                // looper.
                controller.dismissAd();
            }
        }

    }

}
