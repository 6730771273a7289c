/*
 * Base controller for ads rendered in a host WebView. The constructor enables JavaScript and
 * autoplay on the view, and runScript sends script snippets into the page from any thread. On
 * newer platforms scripts go straight to evaluateJavascript, while below KitKat they are queued in
 * a poller that a JavaScript interval loop drains. Lifecycle and listener methods pass through to
 * AdPresenter, which owns the close-button countdown.
 */
package com.brarevio.ad.overlay.webview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brarevio.ad.overlay.AdPresenter;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WebAdController extends AdPresenter {
    private static final String TAG = WebAdController.class.getSimpleName();

    public interface WebViewHost extends AdPresenter.PresenterHost {
        boolean isMostlyVisible();
        WebView getWebView();
    }

    protected final WebViewHost host;

    public WebAdController(Ad ad, AdGroup adSession, WebViewHost host) {
        super(ad, adSession, host);
        this.host = host;

        configureWebView(this.host.getWebView());
    }

    @Override
    public void loadAd() {
        super.loadAd();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void runScript(final String script) {
        // Posting to the main looper moves the WebView access onto the UI thread, whichever thread
        // calls runScript, including the JavaScript bridge thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                WebView wv = host.getWebView();
                if (wv != null) {
                    // Below KitKat the script is queued for the page's polling loop, and if no
                    // poller exists it is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        wv.evaluateJavascript(script, null);
                    } else if (poller != null) {
                        poller.enqueue(script);
                    }
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView(WebView wv) {
        wv.setHorizontalScrollBarEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media in the page start without a tap, which autoplaying ads rely on.
            wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Only older platforms get the poller, so poller stays null elsewhere and runScript never
        // reaches it there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            poller = new JavascriptPoller();
            wv.addJavascriptInterface(poller, "PollingJavascriptEvaluator");
        }
    }

    private JavascriptPoller poller;

    private class JavascriptPoller {
        /**
         * The queue is concurrent because enqueue runs on the UI thread while poll is called from
         * the JavaScript bridge.
         */
        private final Queue<String> pendingScripts = new ConcurrentLinkedQueue<String>();

        public JavascriptPoller() {
            // Installs a page loop that every 500 ms evaluates queued scripts until poll returns
            // nothing.
            host.getWebView().loadUrl("javascript:(function(){ setInterval(function() { var js; while (js=PollingJavascriptEvaluator.poll()) eval(js); }, 500); })();");
        }

        /**
         * Queried by the polling JS evaulation loop.
         * @return the next script to be executed against the webview
         */
        @JavascriptInterface public String poll() {
            return pendingScripts.poll();
        }

        /**
         * Add a new javascript snippet to be evaluated in the context of the webview.
         * @param script      the script to be executed in the context of the webview
         */
        public void enqueue(String script) {
            pendingScripts.add(script);
        }
    }

    /**
     * Each listener override below only delegates to AdPresenter, so subclasses inherit its
     * close-button and countdown handling unchanged.
     */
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
    public void onAdError(Ad ad, Error error) {
        super.onAdError(ad, error);
    }

    @Override
    public void onBreakCompleted() {
        super.onBreakCompleted();
    }

    @Override
    public void onAdProgress(Ad ad, int elapsed) {
        super.onAdProgress(ad, elapsed);
    }

    @Override
    public void onAdClicked(Ad ad) {
        super.onAdClicked(ad);
    }
}
