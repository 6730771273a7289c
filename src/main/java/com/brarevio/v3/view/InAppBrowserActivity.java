/*
 * Plays a single URL, passed in the "in_app_browser_url" intent extra, inside a full-screen
 * WebView with JavaScript on and database and DOM storage off. Back first walks the WebView's own
 * history. Once that history is exhausted, the activity finishes, wipes history and cache, and
 * loads about:blank through a client that destroys the WebView when that page finishes. Activity
 * pause and resume are forwarded to the WebView and its timers.
 */
package com.brarevio.v3.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppBrowserActivity extends Activity {

    /**
     * Loads each followed link in this same WebView, so navigation never leaves the activity.
     */
    private class LinkLoadClient extends WebViewClient {
        @Override public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            view.loadUrl(url);
            return false;
        }
    }

    /**
     * Installed only on the final back press; the about:blank load fires onPageFinished, which
     * destroys the WebView and nulls the field so the lifecycle methods below skip it.
     */
    private class ClearOnFinishClient extends WebViewClient {
        @Override public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // The null check makes destruction happen once, even if onPageFinished fires again.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }
    }

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);

        webView.setWebViewClient(new LinkLoadClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setDomStorageEnabled(false);

        webView.loadUrl(getIntent().getStringExtra("in_app_browser_url"));

        setContentView(webView);
    }

    @Override
    public void onBackPressed() {
        if (webView == null) {
            super.onBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The activity starts finishing first; cleanup then runs on the still-live WebView,
            // which is torn down by ClearOnFinishClient.
            super.onBackPressed();
            webView.clearHistory();
            webView.clearCache(true);

            webView.setWebViewClient(new ClearOnFinishClient());
            webView.loadUrl("about:blank");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers is process-wide in WebView, so every WebView's JavaScript timers pause,
            // not just this one's; a finishing activity never resumes to undo it, so it skips them.
            if (!isFinishing()) {
                webView.pauseTimers();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }
}
