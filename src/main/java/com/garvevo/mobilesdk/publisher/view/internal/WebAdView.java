/*
 * Shows an ad response's HTML in a WebView with JavaScript enabled and a transparent background,
 * and acts as the target of the MRAID or ORMMA bridge chosen by the response format. load posts to
 * the main thread, loads the markup against a base URL built from the request, and reports the
 * outcome to the AdViewCallback. Resize requests, either sizes from the bridge or dip sizes scaled
 * by the screen density, go through requestResize, which asks the callback first and resizes only
 * if it agrees. Link taps and expand-to-URL calls go through openUrl, which tells the callback,
 * lets it handle the URL, and otherwise starts a viewing activity.
 */
package com.garvevo.mobilesdk.publisher.view.internal;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.async.SafeRunnable;
import com.garvevo.mobilesdk.publisher.bridge.calendar.CalendarUtils;
import com.garvevo.mobilesdk.publisher.bridge.controllers.AdController;
import com.garvevo.mobilesdk.publisher.bridge.controllers.AudioPlayer;
import com.garvevo.mobilesdk.publisher.bridge.controllers.FeatureController;
import com.garvevo.mobilesdk.publisher.bridge.messages.ErrorEvent;
import com.garvevo.mobilesdk.publisher.bridge.mraid.MraidBridge;
import com.garvevo.mobilesdk.publisher.bridge.ormma.OrmmaBridge;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.AdResponseType;
import com.garvevo.mobilesdk.publisher.display.model.ResizeProperties;
import com.garvevo.mobilesdk.publisher.display.model.ResultType;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.view.AdContainer;
import com.garvevo.mobilesdk.publisher.view.ExpandResult;
import com.garvevo.mobilesdk.publisher.view.ResizeInfo;
import com.garvevo.mobilesdk.publisher.view.ResizeType;

import org.json.JSONObject;

import java.text.ParseException;

/**
 * Shows an ad's markup (the server's adSnippet) in a WebView. MRAID and ORMMA ads get their
 * JavaScript bridge, whose calls end up here. Links the user taps are handed to the app's
 * listener or opened in the browser.
 */
@SuppressLint("ViewConstructor")
public class WebAdView extends WebView implements AdView, AdController, FeatureController {

    private static final Logger log = Logger.create(WebAdView.class);

    /**
     * Names under which the bridges are exposed to the ad's JavaScript.
     */
    public static final String MRAID_BRIDGE_NAME = "garvevoMraidBridge";
    public static final String ORMMA_BRIDGE_NAME = "garvevoOrmmaBridge";

    private final AdResponse ad;
    private final AdRequest request;
    /**
     * WebView methods must run on the UI thread; load and notifyError post their work through this
     * handler so they can be called from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setAdViewCallback; load, requestResize and openUrl check it, so without a
     * callback no outcome is reported and resizes are dropped.
     */
    private AdViewCallback callback;
    private AdContainer container;
    /**
     * Checked by AdWebViewClient for link taps and by expand; both start enabled.
     */
    private boolean clickingEnabled = true;
    private boolean expandingEnabled = true;

    @SuppressLint("SetJavaScriptEnabled")
    public WebAdView(Context context, AdResponse ad, AdRequest request) {
        super(context);
        this.ad = ad;
        this.request = request;
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new AdWebViewClient());
        // Only MRAID and ORMMA responses get a bridge; any other format loads as plain HTML with
        // no JavaScript interface.
        if (AdResponseType.MRAID.equals(ad.getFormat())) {
            addJavascriptInterface(new MraidBridge(this, this, this, context), MRAID_BRIDGE_NAME);
        } else if (AdResponseType.ORMMA.equals(ad.getFormat())) {
            addJavascriptInterface(new OrmmaBridge(this, this), ORMMA_BRIDGE_NAME);
        }
    }

    @Override
    public void load(int containerId) {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void runTask() {
                // Null HTML is replaced by an empty document, so the load still succeeds and
                // reports onContentLoaded.
                String markup = ad.getHtmlContent() != null ? ad.getHtmlContent() : "";
                loadDataWithBaseURL(baseUrl(), markup, "text/html", "UTF-8", null);
                // The markup is complete, so the ad can be displayed while the WebView renders it.
                if (callback != null) {
                    callback.onContentLoaded(WebAdView.this);
                }
            }

            @Override
            public void onException(Exception exception) {
                // A failure in runTask is reported to the callback as onLoadError when a callback
                // is set.
                if (callback != null) {
                    callback.onLoadError(WebAdView.this, exception);
                }
            }
        });
    }

    /**
     * Relative links in the markup are resolved against the ad server.
     */
    private String baseUrl() {
        // Without a request or domain the base URL is null, and the WebView then loads the markup
        // under a blank base, so relative links do not point at the server.
        if (request == null || request.getDomain() == null) {
            return null;
        }
        return request.getSchema() + "://" + request.getDomain()
                + (request.getPort() > 0 ? ":" + request.getPort() : "") + "/";
    }

    @Override
    public void setClickingEnabled(boolean enabled) {
        clickingEnabled = enabled;
    }

    @Override
    public void setExpandingEnabled(boolean enabled) {
        expandingEnabled = enabled;
    }

    @Override
    public ResultType getAdStatus() {
        return ad.getStatus();
    }

    @Override
    public Integer getRefreshInterval() {
        return ad.getRefreshInterval();
    }

    @Override
    public AdResponse getAd() {
        return ad;
    }

    @Override
    public void setViewable(boolean viewable) {
        // Maps visibility to the WebView's own onResume and onPause, which resume and pause the
        // page's processing.
        if (viewable) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void setAdViewCallback(AdViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void recycle() {
        // The view is taken out of its parent before destroy, since a destroyed WebView must no
        // longer be attached or used.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    @Override
    public void setAdContainer(AdContainer container) {
        this.container = container;
    }

    @Override
    public AnimationType getAdAnimation() {
        return ad.getAnimation();
    }

    @Override
    public void setHardwareAccelerationEnabled(boolean enabled) {
        // With acceleration off the view falls back to a software layer; the null paint keeps the
        // default layer paint.
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void notifyError(final ErrorEvent event) {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void runTask() {
                // JSONObject.quote turns each string into a quoted, escaped literal, so quotes or
                // newlines in the message cannot break the script.
                loadUrl("javascript:mraid.fireErrorEvent(" + JSONObject.quote(event.getMessage()) + ", "
                        + JSONObject.quote(event.getAction()) + ");");
            }
        });
    }

    @Override
    public void resize(ResizeProperties properties) {
        // Sizes arrive in dip. Example: 320 by 50 at density 2.0 becomes 640 by 100 pixels;
        // without a set position both offsets are 0.
        float density = getResources().getDisplayMetrics().density;
        requestResize(Math.round(properties.getWidth() * density), Math.round(properties.getHeight() * density),
                properties.isPositionSet() ? Math.round(properties.getOffsetX() * density) : 0,
                properties.isPositionSet() ? Math.round(properties.getOffsetY() * density) : 0);
    }

    @Override
    public void reportError(String message) {
        // Errors are only logged; neither the ad's script nor the callback hears of them.
        log.warn("Ad error: " + message);
    }

    // -------------------------------------------------------------------------
    // AdController (bridge calls)
    // -------------------------------------------------------------------------

    /**
     * A banner has no expanded state of its own: an expand to a URL opens that URL like a click.
     */
    @Override
    public void expand(String url, String properties, AdResponseType type) {
        // With expanding disabled the call is dropped without any report.
        if (!expandingEnabled) {
            return;
        }
        // A null or empty URL cannot be opened, so the call is reported as an unsupported in-place
        // expansion instead.
        if (url != null && url.length() > 0) {
            openUrl(url);
        } else {
            reportError("Expanding the ad in place is not supported (" + type + ").");
        }
    }

    @Override
    public void resize(int width, int height) {
        // Sizes from the bridge are passed on unscaled, with zero offsets.
        requestResize(width, height, 0, 0);
    }

    /**
     * The ORMMA arguments arrive as (loop, stop, controls, autoPlay, stopStyle, startStyle); the
     * player takes (autoPlay, controls, loop, inline, startStyle, stopStyle). The audio plays
     * inline unless it should start in full screen.
     */
    @Override
    public void playAudio(String url, boolean loop, boolean stop, boolean showControls, boolean autoPlay,
                          String stopStyle, String startStyle) {
        try {
            // Inline is false only when the start style is exactly fullscreen; any other style,
            // null included, plays inline.
            new AudioPlayer(getContext()).playAudio(url, autoPlay, showControls, loop,
                    !"fullscreen".equals(startStyle), startStyle, stopStyle);
        } catch (Exception e) {
            // Any failure of the player is reported rather than thrown back to the bridge.
            reportError("Cannot play audio: " + e.getMessage());
        }
    }

    // -------------------------------------------------------------------------
    // FeatureController (bridge calls)
    // -------------------------------------------------------------------------

    @Override
    public void createEvent(String date, String title, String id) {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            // A date CalendarUtils cannot parse throws ParseException here, before any activity
            // starts, and is reported below.
            long start = CalendarUtils.parse(date).getTimeInMillis();
            intent.putExtra(CalendarContract.Events.DTSTART, start);
            // The start time is put under two extra keys, DTSTART and beginTime, so an editor
            // reading either one gets it.
            intent.putExtra("beginTime", start);
            intent.putExtra(CalendarContract.Events.TITLE, title);
            // NEW_TASK is required because getContext may not be an Activity, and starting an
            // activity from another context needs it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ParseException e) {
            reportError("Invalid event date: " + date);
        } catch (ActivityNotFoundException e) {
            reportError("No calendar app found.");
        }
    }

    private void requestResize(int width, int height, int offsetX, int offsetY) {
        if (callback == null) {
            return;
        }
        // The first ResizeInfo always says INLINE; the callback's ExpandResult chooses the final
        // type while size and offset stay as requested. A null result refuses the resize and
        // nothing changes.
        ExpandResult result = callback.prepareResize(this, new ResizeInfo(ResizeType.INLINE, width, height, offsetX, offsetY));
        if (result != null) {
            callback.resize(this, new ResizeInfo(result.getType(), width, height, offsetX, offsetY));
        }
    }

    private void openUrl(String url) {
        if (callback != null) {
            // onAdLeave is reported before the app may handle the URL, even when it does handle
            // it; no AdRequestCallback is handed over.
            callback.onAdLeave();
            if (callback.handleUrlRequest(url, null)) {
                return;
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A URL no installed app can open is reported instead of thrown.
            reportError("No app can open " + url);
        }
    }

    private class AdWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (clickingEnabled) {
                openUrl(url);
            }
            // Returning true always keeps the WebView from navigating itself, so with clicking
            // disabled a tapped link goes nowhere.
            return true;
        }
    }
}
