/*
 * Plays a VPAID ad inside the host's WebView: loadAd loads a small HTML page that pulls in a
 * JavaScript player library, and the page talks back through a bridge object. The bridge's
 * onVpaidEvent turns player events into ad-group broadcasts such as started, progress, completed,
 * stopped and error. Control runs the other way through runScript calls to the page's vpaidPlayer,
 * which are sent only after the player has reported AdLoaded. The adLoaded and skippable flags are
 * shared by both paths: the bridge sets them, and resume, pause and destroy read them.
 */
package com.brarevio.ad.overlay.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brarevio.internal.util.Logger;
import com.brarevio.internal.vast.Creative;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.ad.tracking.VastTrackingObserver;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.util.Locale;

public class VpaidAdController extends WebAdController {
    private static final String TAG = VpaidAdController.class.getSimpleName();

    /**
     * The single %s receives the library URL. Five seconds after the page loads, a missing
     * window.vpaidPlayer is reported through the bridge as an AdError.
     */
    private final String htmlTemplate = "<html><head>" +
            "<script type='text/javascript' src='%s'></script>" +
            "<script type='text/javascript'>" +
            "window.addEventListener('load', function(event) {" +
            "window.setTimeout(function() { if (!window['vpaidPlayer']) { SpotXSDK.onVpaidEvent('AdError','NoSDK js Failed to Load.'); } }, 5000);" +
            "});" +
            "</script></head><body style='padding:0px;margin:0px;'></body></html>";

    private com.brarevio.internal.vast.Ad adSpec;
    private boolean skippable = false;
    private boolean adLoaded = false;

    public VpaidAdController(Ad ad,
                             AdGroup adSession,
                             WebAdController.WebViewHost host) {
        super(ad, adSession, host);
        adSpec = adConverter.toData(ad);

        // Tracking is wired up once per controller with the JavaScript media URL, or with an empty
        // string when the ad has none.
        VastTrackingObserver observer = new VastTrackingObserver(adSession.getSdk(), ad, findMediaUrl(adSpec));
        adSession.registerObserver(observer);
    }

    /**
     * Looks up the first creative's media file keyed by the application/javascript type and
     * returns its URL, falling back to an empty string at any missing step.
     */
    private String findMediaUrl(com.brarevio.internal.vast.Ad spec) {
        if (spec != null) {
            Creative creative = spec.getFirstCreative();
            if (creative != null && !creative.mediaFiles.isEmpty()) {
                MediaFile mediaFile = creative.mediaFiles.get("application/javascript");
                if (mediaFile != null) {
                    return mediaFile.url;
                }
            }
        }
        return "";
    }

    private void reportProgress(double pct, Ad ad) {
        // Converts a fraction of the ad's duration to milliseconds; a duration of 30 at 0.25 gives
        // ceil(7500.0) = 7500.
        int pos = (int)Math.ceil(1000.0 * adSpec.duration * pct);
        adSession.broadcaster.onAdProgress(this.ad, pos);
    }


    @Override
    public void loadAd() {
        super.loadAd();
        String VPAID_DEFAULT_URL = "https://m.vpaid-host.example/vpaid/v1/vpaid_sdk.js";
        adLoaded = false;

        // A preference may override the library URL, and an empty value also falls back to the
        // default.
        String jsUrl = adSession.getSdk().getPreferences().getString("vpaid.vpaid_url", VPAID_DEFAULT_URL);
        if (jsUrl.isEmpty()) {
            jsUrl = VPAID_DEFAULT_URL;
        }

        String vpaidData = String.format(Locale.ENGLISH, htmlTemplate, jsUrl);
        WebView wv = host.getWebView();

        // The bridge is added before the page is loaded so that the page's scripts can reach it
        // when they first run.
        wv.addJavascriptInterface(new VpaidJsBridge(), "SpotXSDK");
        wv.loadData(vpaidData, "text/html", "utf-8");
   }

    @Override
    public void resume() {
        super.resume();
        if (adLoaded) {
            runScript("(typeof vpaidPlayer != 'undefined') && vpaidPlayer.play();");
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (adLoaded) {
            runScript("(typeof vpaidPlayer != 'undefined') && vpaidPlayer.pause();");
        }
    }


    @Override
    public void destroy() {
        // Which command is sent depends on the last AdSkippableStateChange. adLoaded is cleared
        // right away, before the posted script runs, so an AdStopped that the player emits
        // afterwards is not broadcast as a completion; the stop is reported here instead.
        super.destroy();
        if (adLoaded) {
            if (skippable)
                runScript("(typeof vpaidPlayer != 'undefined') && vpaidPlayer.skip();");
            else
                runScript("(typeof vpaidPlayer != 'undefined') && vpaidPlayer.stop();");
            adLoaded = false;
        }
        adSession.broadcaster.onAdStopped(ad);
    }

    private class VpaidJsBridge {
        @JavascriptInterface public String getVPAIDUrl() {
            return findMediaUrl(adSpec);
        }

        @JavascriptInterface public String getVPAIDAdParameters() {
            String adParameters = "";
            if (adSpec != null) {
                Creative creative = adSpec.getFirstCreative();
                if (creative != null) {
                    adParameters = creative.adParameters;
                }
            }

            return adParameters;
        }

        @JavascriptInterface public void onVpaidEvent(String event, String args) {
            Logger.debug(TAG, "VPAID::Event::" + event);
            try {
                switch (event) {
                    case "AdLoaded":
                        adLoaded = true;
                        // Playback starts only if the view is mostly visible; otherwise it waits
                        // for a later resume.
                        if (host.isMostlyVisible()) {
                            VpaidAdController.this.resume();
                        }
                        break;

                    case "AdStarted":
                        adSession.broadcaster.onAdStarted(ad);

                        break;
                    case "AdStopped":
                        // AdStopped counts as completion only while the ad is loaded, which leaves
                        // out stops caused by destroy.
                        if (adLoaded)
                            adSession.broadcaster.onAdCompleted(ad);
                        break;
                    case "AdVideoFirstQuartile":
                        reportProgress(0.25, ad);
                        break;
                    case "AdVideoMidpoint":
                        reportProgress(0.5, ad);
                        break;
                    case "AdVideoThirdQuartile":
                        reportProgress(0.75, ad);
                        break;
                    case "AdVolumeChange":
                        break;
                    case "AdSkipped":         // Ad was skipped
                        adSession.broadcaster.onAdStopped(ad);
                        break;
                    case "AdSkippableStateChange":
                        // Any argument other than a case-insensitive true makes the ad
                        // non-skippable.
                        if (!args.isEmpty())
                            skippable = Boolean.parseBoolean(args);
                        break;
                    case "AdRemainingTimeChange":
                        // Position is the duration minus the remaining seconds, so a duration of
                        // 30 with 12.5 remaining gives 17500 ms. Negative remaining values are
                        // ignored, and an unparsable argument falls into the catch below as an ad
                        // error.
                        double remaining = Double.parseDouble(args);
                        if (remaining >= 0) {
                            int pos = (int) ((adSpec.duration - remaining) * 1000);
                            adSession.broadcaster.onAdProgress(ad, pos);
                        }
                        break;
                    case "AdError": // Error Condition Encountered
                        String msg = "VPAID AdError";
                        if (args != null && !args.isEmpty()) {
                            msg += ":" + args;
                        }

                        Error jsError = new Error(msg);
                        adSession.broadcaster.onAdError(ad, jsError);
                        break;
                }
            } catch (Exception ex) {
                Error jsError = new Error("VAPID AdError (Internal Exception) : " + ex.getMessage());
                adSession.broadcaster.onAdError(ad, jsError);
            }
        }
    }
}
