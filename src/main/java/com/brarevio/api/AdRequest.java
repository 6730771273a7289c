/*
 * Collects the channel ID, query parameters and retry count for one ad request and starts an
 * asynchronous fetch by either total duration or ad count. Parameters accumulate in a JSON object
 * that is handed to the fetch task. Each fetch call submits a new task to the session's executor
 * and returns its future.
 */
package com.brarevio.api;

import android.util.Log;

import com.brarevio.ad.loader.CountFetchTask;
import com.brarevio.ad.loader.DurationFetchTask;
import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Assertions;

import java.util.Locale;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest {
    private static final String TAG = AdRequest.class.getSimpleName();
    public final String channelId;
    private RequestContext sdk;
    private JSONObject parameters;
    /**
     * Read once in the constructor from the sab.loader_retries preference, defaulting to 0; later
     * preference changes do not reach an existing request.
     */
    private int retries;
    public boolean bypassCache;

    AdRequest(RequestContext sdk, String channelId) {
        Assertions.check(!channelId.isEmpty(), "A valid channel ID is required");
        this.sdk = sdk;
        this.channelId = channelId;
        bypassCache = false;
        retries = sdk.getPreferences().getInt("sab.loader_retries", 0);
        parameters = new JSONObject();
    }

    public AdRequest setParameter(String name, String value) {
        return putObject(name, value);
    }

    private AdRequest putObject(String name, Object value) {
        Assertions.check(name != null, "name must not be null");
        Assertions.check(value != null, "value must not be null");
        try {
            parameters.put(name, value);
        } catch (JSONException e) {
            // A failed put is only logged; the request is still returned so chained calls
            // continue.
            Log.w(TAG, "Unable to set parameter " + name, e);
        }
        return this;
    }

    public AdRequest setCustomParameter(String key, String value) {
        Assertions.check(key != null, "Name must not be null");
        // Namespaces the key, so the key genre becomes the parameter name custom[genre].
        return setParameter(String.format(Locale.ENGLISH, "custom[%s]", key), value);
    }

    public Future<AdGroup> fetchByCount(int count) {
        return fetch(0, count);
    }

    public Future<AdGroup> fetch(double seconds, int count) {
        Future<AdGroup> fetchJob = null;
        // The cache flag is pushed to the request executor at fetch time, so the value bypassCache
        // holds when fetch is called is the one that applies.
        sdk.getRequestExecutor().setBypassCache(bypassCache);
        if (seconds > 0 && count > 0) {
            Assertions.check(false, "Not Yet Implemented");
        } else if (seconds > 0) {
            final DurationFetchTask task = new DurationFetchTask(sdk, channelId, parameters, seconds, retries);
            fetchJob = sdk.getExecutor().submit(task);

        } else if (count > 0) {
            final CountFetchTask task = new CountFetchTask(sdk, channelId, parameters, count, retries);
            fetchJob = sdk.getExecutor().submit(task);
        } else {
            Assertions.check(false, "The duration or count must be greater than 0");
        }
        return fetchJob;
    }
}
