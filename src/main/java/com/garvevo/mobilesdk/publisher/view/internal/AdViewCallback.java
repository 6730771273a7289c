package com.garvevo.mobilesdk.publisher.view.internal;

import android.view.View;

import com.garvevo.mobilesdk.publisher.view.AdCallbacks;
import com.garvevo.mobilesdk.publisher.view.ExpandResult;
import com.garvevo.mobilesdk.publisher.view.ResizeInfo;

/**
 * What an ad view reports to the controller of its container.
 */
public abstract class AdViewCallback {

    public abstract void onClose(View view);

    public abstract void onExpand(View view);

    public abstract void onLoadError(View view, Exception exception);

    public abstract void onHide(View view);

    public abstract void onContentLoaded(AdView adView);

    public abstract void onShow(View view);

    public abstract void onVideoEnd(View view);

    public abstract void onVideoStart(View view);

    /**
     * Asks whether and how the ad may be resized.
     *
     * @return null if the resize is refused
     */
    public abstract ExpandResult prepareResize(AdView ad, ResizeInfo properties);

    public abstract void resize(AdView ad, ResizeInfo properties);

    public abstract void closeAd(View adView);

    public abstract void onAdLeave();

    /**
     * @return true if the URL the ad wants to open was handled by the app
     */
    public abstract boolean handleUrlRequest(String url, AdCallbacks.AdRequestCallback callback);
}
