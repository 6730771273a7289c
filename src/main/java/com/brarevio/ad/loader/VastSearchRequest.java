/*
 * Builds and sends the ad search request for one tag, and returns the response stream only when
 * the reply is XML. getUrl starts from a base URL held in preferences and appends the tag as a
 * path segment. It then merges app and device details into the params object and encodes every
 * param as a query parameter. parseResponse checks the status and the Content-Type, and returns
 * null when either is unacceptable.
 */
package com.brarevio.ad.loader;

import android.net.Uri;

import com.brarevio.core.AdvertisingInfo;
import com.brarevio.internal.request.BaseRequest;
import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Hashing;
import com.brarevio.internal.util.Logger;
import com.brarevio.internal.util.device.AppInfo;
import com.brarevio.internal.util.device.DeviceInfo;
import com.brarevio.api.Ad;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for a VAST document from the ad search endpoint.
 *
 */
public class VastSearchRequest extends BaseRequest {
    private static final String TAG = VastSearchRequest.class.getSimpleName();

    private final Ad.AdConverter converter = Ad.converterFor(this);
    private final String tagId;
    /**
     * Held by reference, so addDeviceParams writes into the caller's object, and those keys
     * persist in any later request that shares it.
     */
    private final JSONObject params;

    @Override
    protected Object parseResponse(HttpURLConnection connection) throws IOException {
        return getValidStream(connection);
    }

    public VastSearchRequest(RequestContext provider, String tagId, JSONObject params) {
        super(provider);
        this.tagId = tagId;
        this.params = params;
    }

    @Override
    protected void prepare() {
        // Nothing to prepare
    }

    @Override
    protected String getUrl() {
        String vastUrl = provider
                .getPreferences()
                .getString(
                        "spot_market_request.vast_search_url",
                        "http://search.videoads.example/vast/2.0/");
        // tagId is added as an extra path segment after the base URL taken from preferences.
        Uri.Builder builder = Uri.parse(vastUrl).buildUpon().appendPath(tagId);

        // Runs on every URL build, so app and device values are refreshed and overwrite earlier
        // ones; it must run before the loop below so that those keys are encoded too.
        addDeviceParams();

        // Append request params as query parameters
        Iterator<String> keys = this.params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray jsonArray = this.params.optJSONArray(key);
            // Array values repeat the key with a [] suffix, so {cat:[a,b]} gives cat[]=a and
            // cat[]=b, while any other value is sent in its string form.
            if (jsonArray != null) {
                for (int x = 0; x < jsonArray.length(); x++) {
                    builder.appendQueryParameter(key + "[]", jsonArray.optString(x, ""));
                }
            } else {
                builder.appendQueryParameter(key, this.params.optString(key, ""));
            }
        }
        return builder.toString();
    }

    @Override
    protected void configure(HttpURLConnection connection) throws IOException {
        // Caching is off so that each search produces a fresh response.
        connection.setUseCaches(false);
    }

    protected InputStream getValidStream(HttpURLConnection connection) throws IOException {
        // Any status other than 200 returns null instead of the body stream.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            Logger.log(TAG, "Invalid response code: " + connection.getResponseCode());
            return null;

        } else {
            String contentType = "";
            if (connection.getContentType() == null) {
                contentType = "";
            } else {
                // Keeps only the lowercased media type before any parameters, so Text/XML;
                // charset=UTF-8 becomes text/xml.
                contentType = connection.getContentType().toLowerCase(Locale.US).split(";", 2)[0];
            }

            // Only the two XML types pass; a missing Content-Type becomes the empty string and is
            // rejected like any other type.
            switch(contentType) {
                case "application/xml":
                case "text/xml":
                    break;

                default:
                    Logger.log(TAG, "Unsupported Content-Type: " + contentType);
                    return null;
            }
        }

        return connection.getInputStream();
    }

    private void addDeviceParams() {
        AppInfo appInfo = new AppInfo(provider);
        DeviceInfo deviceInfo = new DeviceInfo(provider);
        AdvertisingInfo.Info advertisingInfo = provider.getAdvertisingInfo();
        try {
            // Application Information
            params.put("app[ext][spotxsdk][ver]", "3.1.1");
            params.put("app[ext][spotxsdk][name]", "video-sdk-android");
            params.put("app[name]", appInfo.getAppName());
            params.put("app[version]", appInfo.getVersionName());
            params.put("app[bundle]", appInfo.getPackageName());
            // The app uid is sent hashed: Hashing.sha1 over advertisingInfo.id followed by the app's
            // own uid.
            params.put("app[uid]", Hashing.sha1(advertisingInfo.id + appInfo.getUid()));
            // Device Information
            params.put("device[connectiontype]", Integer.toString(deviceInfo.getConnectionType()));
            params.put("device[osv]", deviceInfo.getOsVersion());
            params.put("device[make]", deviceInfo.getManufacturer());
            params.put("device[model]", deviceInfo.getModel());
            params.put("device[geo][country]", deviceInfo.getCountry());
            params.put("device[ifa]", advertisingInfo.id);
            params.put("device[lang]", deviceInfo.getLanguage());
            params.put("device[ua]", System.getProperty("http.agent"));
            String carrier = deviceInfo.getCarrier();
            // The carrier is only written when it is known; otherwise any earlier value in params
            // stays.
            if (carrier != null) {
                params.put("device[carrier]", carrier);
            }
            // Location Information
            double latitude = deviceInfo.getLatitude();
            double longitude = deviceInfo.getLongitude();
            // A position of exactly 0,0 is treated as having no location, and all three geo keys
            // are skipped.
            if (latitude != 0.0 || longitude != 0.0) {
                params.put("device[geo][lat]", latitude);
                params.put("device[geo][lon]", longitude);
                params.put("device[geo][type]", "1");
            }
            // Player dimensions the caller supplied take precedence over the screen size.
            if (!params.has("player_width")) {
                params.put("player_width", deviceInfo.getScreenWidth());
            }
            if (!params.has("player_height")) {
                params.put("player_height", deviceInfo.getScreenHeight());
            }
            // Limit Ad Tracking Container
            params.put("device[lmt]", advertisingInfo.limitAdTracking ? "1" : "0");
        } catch (JSONException ex) {
            // A JSONException stops the remaining puts but keeps the keys already written, and the
            // URL is still built.
            Logger.warn(TAG, ex.getMessage());
        }
    }
}
