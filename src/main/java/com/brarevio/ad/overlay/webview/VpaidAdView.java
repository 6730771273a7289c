/*
 * Hosts a VPAID ad in an overlay view by giving a new WebView to a VpaidAdController and passing
 * overlay lifecycle calls to it: prepare loads the ad, startTracking and stopTracking resume and
 * pause it, and a close click destroys it.
 */
package com.brarevio.ad.overlay.webview;

import android.content.Context;
import android.webkit.WebView;

import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;
import com.brarevio.v3.view.AdOverlayView;

public class VpaidAdView extends AdOverlayView implements WebAdController.WebViewHost {
    private static final String TAG = VpaidAdView.class.getSimpleName();

    private VpaidAdController vpaidController;
    private WebView webView;

    public VpaidAdView(Context context, Ad ad, AdGroup adSession) {
        super(context, ad, adSession);

        webView = new WebView(context);
        setContentView(webView);

        vpaidController = new VpaidAdController(ad, adSession, this);
    }

    @Override
    public void prepare() {
        if (vpaidController != null) {
            vpaidController.loadAd();
        }
    }

    @Override
    public void startTracking() {
        if (vpaidController != null) {
            vpaidController.resume();
        }
    }

    @Override
    public void stopTracking() {
        if (vpaidController != null) {
            vpaidController.pause();
        }
    }

    @Override
    public void onCloseClicked() {
        if (vpaidController != null) {
            vpaidController.destroy();
        }
    }

    @Override
    public void release() {
        // Release blanks and destroys the WebView and drops the controller, and the null checks in
        // the other callbacks make any later calls do nothing.
        removeAllViews();

        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }

        vpaidController = null;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setCloseButtonVisible(boolean visible) {
        setCloseVisible(visible);
    }

    /**
     * Exposes the overlay's visibility check, which the controller consults when the player
     * reports AdLoaded.
     */
    @Override
    public boolean isMostlyVisible() {
        return super.isMostlyVisible();
    }
}
