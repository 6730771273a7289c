/*
 * Ad controller that forwards lifecycle calls to an AdListener and keeps a refresh countdown for
 * the displayed ad. When the countdown ends, the state machine receives LOAD or AUTO_HIDE,
 * depending on the request. scheduleNextLoad replaces the timer whenever an ad is loaded or
 * display is told to wait. The timer is paused while the ad is hidden, resumed when it is shown,
 * and cancelled when resources are released. The remaining overrides pass straight through to the
 * listener.
 */
package com.garvevo.mobilesdk.publisher.controller;

import android.content.Context;
import android.view.View;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.view.AdCallbacks;
import com.garvevo.mobilesdk.publisher.view.AdListener;
import com.garvevo.mobilesdk.publisher.view.ExpandResult;
import com.garvevo.mobilesdk.publisher.view.ResizeInfo;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.RichMediaWrapper;

import java.lang.ref.WeakReference;

/**
 * Default ad view controller for automatically and periodically refreshing ads.
 */
public class RefreshingAdController extends AdViewController {

    private static final Logger log = Logger.create(RefreshingAdController.class);

    /**
     * Empty default so that forwarding works before setListener is called.
     */
    private AdListener listener = new AdListener() {
    };

    /**
     * Wrapper callback object for transitioning to a new state in FSM
     */
    private static class FsmRefreshCallback implements RefreshTimer.ExpiryListener {

        /**
         * Held weakly so a pending timer does not keep the state machine alive; an expiry after it
         * has been collected does nothing.
         */
        WeakReference<AdStateMachine> stateMachineRef;

        /**
         * The request is read when the timer expires, so the hide setting in effect at that moment
         * decides the event.
         */
        AdRequest adRequest;

        public FsmRefreshCallback(AdStateMachine stateMachine, AdRequest adRequest) {
            stateMachineRef = new WeakReference<AdStateMachine>(stateMachine);
            this.adRequest = adRequest;
        }

        @Override
        public void onExpired() {
            AdStateMachine stateMachine = stateMachineRef.get();
            if (stateMachine != null) {
                // Hides the ad instead of loading a new one if the request asks for it
                if (adRequest.isHideAfterRefreshInterval()) {
                    stateMachine.fireEvent(AdStateMachine.Event.AUTO_HIDE);
                } else {
                    stateMachine.fireEvent(AdStateMachine.Event.LOAD);
                }
            }
        }

    }

    /**
     * At most one countdown is live, because scheduleNextLoad cancels the previous timer
     * before making a new one.
     */
    private RefreshTimer refreshTimer;

    public RefreshingAdController(Context context, AdRequest adRequest, AdContext globalContext) {
        super(context, adRequest, globalContext);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Intentionally empty here.
     */
    @Override
    public void closeAd(View adView) {
        // can be overridden by subclasses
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
    protected void onPauseAd() {
        listener.onAdSuspend();
    }

    @Override
    protected void onResumeAd() {
        listener.onAdResume();
    }

    @Override
    protected void onAdLoaded() {
        log.debug("TST - onAdSuccessfullyDisplayed");
        scheduleNextLoad();
    }

    /**
     * Finds the displayed ad and restarts the refresh countdown using that ad's interval.
     */
    private void scheduleNextLoad() {
        log.debug("TST - scheduleNextLoad");
        long refreshInterval;
        AdView adv = null;
        // Stops at the first direct AdView child. A RichMediaWrapper's inner view is taken, but
        // the search goes on, so a later direct AdView child wins. The cast expects the inner view
        // to be an AdView.
        for (int i = 0; i < adContainer.getChildCount(); ++i) {
            if (adContainer.getChildAt(i) instanceof AdView) {
                adv = (AdView) adContainer.getChildAt(i);
                break;
            } else if (adContainer.getChildAt(i) instanceof RichMediaWrapper) {
                adv = (AdView) ((RichMediaWrapper) adContainer.getChildAt(i)).getRichMediaView();
            }
        }
        // When no ad view is found, the interval falls back to 30000 ms.
        refreshInterval = adv != null ? getRefreshInterval(adv) : 30000;
        log.debug("TST - refreshInterval: " + refreshInterval);
        // The old timer is cancelled first so two countdowns never fire for one controller.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // An interval of 0 disables refresh. The field then keeps the cancelled timer, so later
        // onAdShown start calls do nothing.
        if (refreshInterval != 0) {
            refreshTimer = new RefreshTimer(refreshInterval, new FsmRefreshCallback(stateMachine, adConfiguration));
            refreshTimer.start();
        }
    }

    @Override
    protected void onAdHidden() {
        // Pauses first, then reports the suspension; with no timer yet, neither happens.
        if (refreshTimer != null) {
            refreshTimer.pause();
            onPauseAd();
        }
    }

    @Override
    protected void onAdShown() {
        if (refreshTimer != null) {
            // Resumes from the remaining delay. If the timer is already consumed or cancelled,
            // start does nothing but onAdResume is still reported.
            refreshTimer.start();
            onResumeAd();
        }
    }

    @Override
    protected void onAdDisplayedWaiting() {
        log.debug("TST - keep");
        scheduleNextLoad();
    }

    @Override
    protected void releaseResources() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    protected void handleCustomEvent(String partnerName) {
        listener.onCustomMediation();
    }

    @Override
    public boolean handleUrlRequest(String url, AdCallbacks.AdRequestCallback callback) {
        return listener.handleAdRequest(url, callback);
    }

    @Override
    protected ExpandResult requestResize(ResizeInfo info) {
        return listener.onAdWillResize(info);
    }

    @Override
    protected void resizeAd(ResizeInfo info) {
        listener.onAdDidResize(info);
    }

}
