package com.garvevo.mobilesdk.publisher.view;

import com.garvevo.mobilesdk.publisher.ErrorCode;

/**
 * Receives the events of an ad view. Every method does nothing by default, so the app overrides
 * only what it needs. The *WithSignal variants are called instead of the plain ones when the app
 * overrides them; they carry the signal codes found in the ad.
 */
public class AdListener {

    public void onAdSuccess() {
    }

    public void onAdSuccessWithSignal(int... signals) {
    }

    public void onAdFailure(ErrorCode errorCode) {
    }

    public void onAdFailureWithSignal(ErrorCode errorCode, int... signals) {
    }

    /**
     * The user leaves the app through the ad (for example to open its landing page).
     */
    public void onAdLeave() {
    }

    public void onAdSuspend() {
    }

    public void onAdResume() {
    }

    /**
     * The server answered with a custom mediation instead of an ad.
     */
    public void onCustomMediation() {
    }

    /**
     * @return true if the app opened the URL itself, false to let the SDK open it
     */
    public boolean handleAdRequest(String url, AdCallbacks.AdRequestCallback callback) {
        return false;
    }

    /**
     * The ad asks to be resized.
     *
     * @return how to resize, or null to refuse the resize
     */
    public ExpandResult onAdWillResize(ResizeInfo info) {
        return null;
    }

    public void onAdDidResize(ResizeInfo info) {
    }
}
