/*
 * Fetches one ad synchronously. requestAd validates the request, and buildUrl assembles the
 * address and query from the request, device info, the ad context monitors and the persisted
 * flags. HttpResponse.get then performs the call, and the parser turns the body into an
 * AdResponse. Each failing stage maps to its own ErrorCode inside AdRequestException.
 */
package com.garvevo.mobilesdk.publisher.adprovider.net.request;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpRequesterException;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpResponse;
import com.garvevo.mobilesdk.publisher.adprovider.parsing.AdResponseParser;
import com.garvevo.mobilesdk.publisher.config.AdMediationRequest;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.config.PartnerMediationRequest;
import com.garvevo.mobilesdk.publisher.device.AdvertisingInfo;
import com.garvevo.mobilesdk.publisher.device.DeviceInfo;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.info.SdkVersion;
import com.garvevo.mobilesdk.publisher.info.UserAgentProvider;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.persistence.FlagStore;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the ad server for one ad: GET {schema}://{domain}[:{port}]{path} with the request and
 * device data as query parameters, answered by a JSON object that AdResponseParser reads.
 */
public class AdRequestHandler implements AdRequestExecutor {

    private static final Logger log = Logger.create(AdRequestHandler.class);

    /**
     * Used when the request names no path of its own.
     */
    private static final String DEFAULT_PATH = "/adrequest";

    private final AdResponseParser parser;

    /**
     * @param parser the response parser, or null for the default one
     */
    public AdRequestHandler(AdResponseParser parser) {
        this.parser = parser != null ? parser : new AdResponseParser();
    }

    @Override
    public AdResponse requestAd(AdRequest request, Context context, AdContext environment) throws AdRequestException {
        // Checked before any URL building or I/O, so a null or invalid request fails at once with
        // INCOMPLETE_CONFIGURATION and no device info is read.
        if (request == null || !request.isValid()) {
            throw new AdRequestException(ErrorCode.INCOMPLETE_CONFIGURATION);
        }
        String url = buildUrl(request, context, environment);
        log.debug("Requesting ad: " + url);

        Map<String, String> headers = new HashMap<String, String>();
        // HttpResponse.get skips any header whose value is null, so a missing user agent omits the
        // header rather than failing.
        headers.put("User-Agent", UserAgentProvider.getInstance().getUserAgent());
        headers.put("Accept", "application/json");

        HttpResponse response;
        try {
            response = HttpResponse.get(url, headers);
        } catch (HttpRequesterException e) {
            // A transport failure such as a timeout or an unreachable host keeps the
            // HttpRequesterException as the cause and maps to NETWORK_CONNECTION.
            throw new AdRequestException(ErrorCode.NETWORK_CONNECTION, e.getMessage(), e);
        }
        // A reply outside 200 to 299 is also NETWORK_CONNECTION, but it carries the status in the
        // text and has no cause; for example, a 503 gives "Ad server answered 503: " followed by
        // the server's message.
        if (!response.isSuccessful()) {
            throw new AdRequestException(ErrorCode.NETWORK_CONNECTION,
                    "Ad server answered " + response.getStatusCode() + ": " + response.getStatusMessage(), null);
        }
        try {
            return parser.parse(response.getBodyAsString());
        } catch (JSONException e) {
            throw new AdRequestException(ErrorCode.UNDEFINED, "Invalid ad response.", e);
        }
    }

    private String buildUrl(AdRequest request, Context context, AdContext environment) {
        StringBuilder base = new StringBuilder();
        base.append(request.getSchema()).append("://").append(request.getDomain());
        // A port of zero or less keeps the scheme's default port, so no colon is written.
        if (request.getPort() > 0) {
            base.append(':').append(request.getPort());
        }
        String path = request.getPath() != null ? request.getPath() : DEFAULT_PATH;
        // Adds the separating slash when the path lacks one: a path of banner with port 8080
        // yields {schema}://{domain}:8080/banner, while /banner is appended as it is.
        if (!path.startsWith("/")) {
            base.append('/');
        }
        base.append(path);

        // Uri.Builder percent-encodes each query value, so an alias or features string containing
        // spaces or an ampersand stays one parameter.
        Uri.Builder builder = Uri.parse(base.toString()).buildUpon();
        if (request instanceof AdMediationRequest) {
            AdMediationRequest mediationRequest = (AdMediationRequest) request;
            // Mediation requests name the network as networkId.subnetworkId, so 12 and 3 give
            // network=12.3; partner mediation requests send only their mpid instead.
            builder.appendQueryParameter("network", mediationRequest.getNetworkId() + "." + mediationRequest.getSubnetworkId());
            builder.appendQueryParameter("alias", mediationRequest.getAlias());
        } else if (request instanceof PartnerMediationRequest) {
            builder.appendQueryParameter("mpid", ((PartnerMediationRequest) request).getMpid());
        }
        builder.appendQueryParameter("appName", request.getAppName());
        if (request.getGroupId() != null) {
            builder.appendQueryParameter("groupId", String.valueOf(request.getGroupId()));
        }
        if (request.getFeaturesString() != null) {
            builder.appendQueryParameter("features", request.getFeaturesString());
        }
        builder.appendQueryParameter("sdkVersion", SdkVersion.getVersion());

        DeviceInfo device = new DeviceInfo(context);
        builder.appendQueryParameter("os", device.getOsVersion());
        builder.appendQueryParameter("package", device.getPackageName());
        builder.appendQueryParameter("screen", device.getScreenWidth() + "x" + device.getScreenHeight());
        builder.appendQueryParameter("density", String.valueOf(device.getDensity()));
        // The network type is sent only when an ad context with a connectivity monitor is present.
        if (environment != null && environment.getConnectivityMonitor() != null) {
            builder.appendQueryParameter("networkType", environment.getConnectivityMonitor().getNetworkType());
        }
        AdvertisingInfo advertising = device.getAdvertisingInfo();
        // The advertising id and its limit-tracking flag are sent together or not at all, with the
        // flag encoded as 1 or 0.
        if (advertising.getId() != null) {
            builder.appendQueryParameter("adId", advertising.getId());
            builder.appendQueryParameter("limitAdTracking", advertising.isLimitAdTracking() ? "1" : "0");
        }

        FlagStore flags = PersistenceClient.getFlagStore();
        // Without a flag store, none of location, debug or liveTest is added. Location
        // additionally needs the remote location flag, a location monitor and a known last
        // location; lat and lon are the String.valueOf text of the doubles.
        if (flags != null) {
            if (flags.isRemoteLocation() && environment != null && environment.getLocationMonitor() != null) {
                Location location = environment.getLocationMonitor().getLastLocation();
                if (location != null) {
                    builder.appendQueryParameter("lat", String.valueOf(location.getLatitude()));
                    builder.appendQueryParameter("lon", String.valueOf(location.getLongitude()));
                }
            }
            if (flags.isDebugMode()) {
                builder.appendQueryParameter("debug", "1");
            }
            if (flags.isLiveTest()) {
                builder.appendQueryParameter("liveTest", "1");
            }
        }
        return builder.build().toString();
    }
}
