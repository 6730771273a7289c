/*
 * Reports article reads to Krux as a pixel request, and keeps its state in statics shared by all
 * callers. initTracking must run first, because it creates the preferences and HTTP client and
 * fills the shared config. trackArticleRead rechecks the KRUX flag on every call. It then builds
 * the pixel URL from the publisher, site, analytics section, article id and URL, and the main
 * section when present. Finally it enqueues an asynchronous GET whose outcome is ignored.
 */
package nl.lantabex.dft.tracking;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.tornerix.androidsdk.config.KruxConfig;
import com.tornerix.androidsdk.url.UrlBuilder;

import java.io.IOException;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.enums.AnalyticsProvider;
import nl.lantabex.dft.models.enums.ApiUrl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports read articles to Krux as a pixel request, unless Krux is switched off.
 */
public final class KruxTracker {

    private static final String PUBLISHER_UUID = "YOUR_KRUX_PUBLISHER_UUID";
    private static final String PIXEL_URL = "http://beacon.krux.example/pixel.gif";
    private static final String SITE = "DFT Android";

    private static final KruxConfig config = new KruxConfig();

    /**
     * Both statics are null until initTracking runs; calling trackArticleRead earlier throws a
     * NullPointerException on preferences.
     */
    private static UserPreferences preferences;
    private static OkHttpClient client;

    private KruxTracker() {
    }

    public static void initTracking(Application application) {
        preferences = new UserPreferences();
        client = new OkHttpClient();

        config.publisherUuid = PUBLISHER_UUID;
        config.pixel = ApiUrl.local(PIXEL_URL);
        config.site = SITE;
        config.enabled = preferences.isFlagEnabled(AnalyticsProvider.KRUX);
    }

    public static void trackArticleRead(DFTEdge edge) {
        // Reread on each call, so switching Krux on or off takes effect from the next article
        // without re-initialising; this also overwrites the value set in initTracking.
        config.enabled = preferences.isFlagEnabled(AnalyticsProvider.KRUX);
        if (!config.enabled) {
            return;
        }

        DFTNode node = edge.getNode();
        Bundle params = new Bundle();
        params.putString("_kpid", config.publisherUuid);
        params.putString("_kcp_s", config.site);
        params.putString("_kcp_sc", preferences.getAnalyticsSection());
        params.putString("_kpa_article_id", node.getId());
        params.putString("_kpa_url", node.getUrl());
        // The section parameter is only added when the node has a main section.
        if (node.getMainSection() != null) {
            params.putString("_kpa_section", node.getMainSection().getName());
        }

        String url = UrlBuilder.addParameters(config.pixel, params);
        // An empty URL skips the request entirely.
        if (!TextUtils.isEmpty(url)) {
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // a lost pixel is not retried
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is never read, but the response is closed so OkHttp can release its
                    // connection.
                    response.close();
                }
            });
        }
    }
}
