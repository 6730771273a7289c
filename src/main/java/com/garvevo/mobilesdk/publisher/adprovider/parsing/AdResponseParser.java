/*
 * Turns a JSON ad-server reply into an AdResponse, reading each known key only when it is present,
 * so absent keys leave the AdResponse defaults in place. Unrecognised enum strings and 0/1 flags
 * outside that range are logged and skipped rather than failing the parse. Invalid JSON, or a
 * value that cannot be read as the requested type, still throws JSONException out of parse.
 * Besides filling the response, every call writes the remote-location flag into the shared
 * PersistenceClient flag store. The ad snippet is also handed to SignalCodeParser to collect any
 * embedded signal codes.
 */
package com.garvevo.mobilesdk.publisher.adprovider.parsing;

import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.IntArrayHolder;
import com.garvevo.mobilesdk.publisher.display.model.ResultType;
import com.garvevo.mobilesdk.publisher.display.model.AdResponseType;
import com.garvevo.mobilesdk.publisher.display.model.NextAction;
import com.garvevo.mobilesdk.publisher.display.model.MediationPartnerId;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;
import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseParser {

    private static final Logger logger = Logger.create(AdResponseParser.class);
    /**
     * Used only to pick one entry when animationType lists several, so repeated parses of the same
     * reply can yield different animations.
     */
    private Random random = new Random();
    private SignalCodeParser signalParser;

    public AdResponseParser() {
        signalParser = new SignalCodeParser();
    }

    public AdResponse parse(String rawText) throws JSONException {
        AdResponse response =  new AdResponse();
        JSONObject jsonObj = new JSONObject(rawText);

        if (jsonObj.has("deliveryStatus")) {
            String resultTypeString = jsonObj.getString("deliveryStatus");
            ResultType resultType = ResultType.fromResponseString(resultTypeString);
            // A null result means the string matched no ResultType; the status is then left unset
            // instead of failing.
            if (resultType == null)
                logger.warn("Invalid response status: " + resultTypeString);
            else
                response.setStatus(resultType);
        }

        if (jsonObj.has("type")) {
            String adFormatString = jsonObj.getString("type");
            AdResponseType adFormat = AdResponseType.fromResponseString(adFormatString);
            if (adFormat == null)
                logger.warn("Invalid ad type: " + adFormatString);
            else
                response.setFormat(adFormat);
        }

        if (jsonObj.has("refreshInterval")) {
            response.setRefreshInterval(jsonObj.getInt("refreshInterval"));
        }

        if (jsonObj.has("submitLocation")) {
            logger.verbose("Response contains parameter with key: " + "submitLocation");
            // 1 maps to true and 0 to false; any other integer falls into the else branch below,
            // which enables remote location.
            Boolean submitLocation = toBoolean(jsonObj.getInt("submitLocation"));
            if (submitLocation != null) {
                logger.verbose("Remote location flag will be set to: " + submitLocation);
                PersistenceClient.getFlagStore().setRemoteLocationEnabled(submitLocation);
            } else {
                PersistenceClient.getFlagStore().setRemoteLocationEnabled(true);
                logger.verbose("Key " + "submitLocation" + " does not contain a valid value");
                logger.verbose("Remote location flag will be set to: " + true);
            }
        } else {
            // A missing key also enables remote location, so the flag store is overwritten on
            // every parse, never left at a value from an earlier reply.
            PersistenceClient.getFlagStore().setRemoteLocationEnabled(true);
            logger.verbose("Does not contain parameter with key: " + "submitLocation");
            logger.verbose("Remote location flag will be set to: " + true);
        }

        // Must be set before the expiration block, because the default expiration is computed from
        // this timestamp.
        response.setTimestamp(System.currentTimeMillis());

        if (jsonObj.has("expirationTimestamp")) {
            // The server value is read as seconds and scaled to milliseconds in long arithmetic,
            // e.g. 1,000 becomes 1,000,000.
            response.setExpirationDate(jsonObj.getLong("expirationTimestamp") * 1000);
        } else {
            // 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int before being added to
            // the long timestamp.
            response.setExpirationDate(response.getTimestamp() + (1000 * 60 * 60 * 24 * 7)); // one week
        }

        if (jsonObj.has("animationType")) {
            String animationTypeString = jsonObj.getString("animationType");
            try {
                // For "A,B,C" the split gives three names and nextInt(3) picks index 0 to 2; a
                // name with surrounding spaces or a non-constant name makes valueOf throw, and the
                // catch below leaves the animation unset.
                String[] split = animationTypeString.split(",");
                String selectedAnimation = split[random.nextInt(split.length)];
                response.setAnimation(AnimationType.valueOf(selectedAnimation));
            } catch (Exception e) {
                logger.error("The animation type could not be read. (Received animation: "+ animationTypeString + ")");
            }
        }

        if (jsonObj.has("cacheable")) {
            int cachableInt = jsonObj.getInt("cacheable");
            Boolean cachable = toBoolean(cachableInt);
            if (cachable != null) {
                response.setCacheable(cachable);
            } else {
                logger.warn("Invalid cacheable value: " + cachableInt);
            }
        }

        if (jsonObj.has("offlineEnabled")) {
            int offlineEnabledInt = jsonObj.getInt("offlineEnabled");
            Boolean offlineEnabled = toBoolean(offlineEnabledInt);
            if (offlineEnabled != null)
                response.setOfflineEnabled(offlineEnabled);
            else
                logger.warn("Invalid offline enabled value: " + offlineEnabledInt);
        }

        if (jsonObj.has("cacheSize")) {
            response.setCacheSize(jsonObj.getInt("cacheSize"));
        }

        if (jsonObj.has("adSnippet")) {
            response.setHtmlContent(jsonObj.getString("adSnippet"));
            // Scans the stored snippet; a null result means no signal codes were found, and any
            // existing metadata signals are left untouched.
            int[] signalCodes = signalParser.parseSignals(response.getHtmlContent());
            if (signalCodes != null) {
                // Reuses an existing holder and creates one only when none is set yet.
                if (response.getMetadataSignals() == null)
                    response.setMetadataSignals(new IntArrayHolder());
                response.getMetadataSignals().setValues(signalCodes);
            }
        }

        if (jsonObj.has("adManifestUrl")) {
            response.setManifestUrl(jsonObj.getString("adManifestUrl"));
        }

        if (jsonObj.has("mediationPartnerId")) {
            // Declared outside the try so the warning can log it; if getString itself throws, null
            // is logged.
            String partnerId = null;
            try {
                partnerId = jsonObj.getString("mediationPartnerId");
                response.setMediationPartner(
                        MediationPartnerId.fromName(partnerId));
            } catch (Exception e) {
                logger.warn("Invalid mediation partner id: " + partnerId);
            }
        }

        if (jsonObj.has("deliveryID")) {
            response.setDeliveryId(jsonObj.getString("deliveryID"));
        }

        if (jsonObj.has("mediationAction")) {
            String action = jsonObj.getString("mediationAction");
            try {
                // valueOf needs the exact constant name, so case or spacing differences end up in
                // the catch.
                response.setMediationAction(NextAction.valueOf(action));
            } catch (Exception e) {
                logger.debug("Invalid mediation action: " + action);
            }
        }

        if (jsonObj.has("openLandingPageThroughBrowser")) {
            int openInBrowserInt = jsonObj.getInt("openLandingPageThroughBrowser");
            Boolean openInBrowser = toBoolean(openInBrowserInt);
            if (openInBrowser != null) // null for values other than 0 and 1
                response.setOpenLandingPageThroughBrowser(openInBrowser);
            else
                logger.warn("Invalid openLandingPageThroughBrowser value: " + openInBrowserInt);
        }

        // optJSONObject gives null both when the key is absent and when its value is not a JSON
        // object.
        JSONObject appDebugObject = jsonObj.optJSONObject("appDebug");
        if (appDebugObject != null) {
            // toString(2) pretty-prints with two-space indentation, and the replace then strips
            // every backslash, including JSON escapes such as those before slashes.
            String appDebug = appDebugObject.toString(2);
            response.setAppDebug(appDebug.replace("\\", "")); //remove all backslashes
        }

        return response;
    }

    /**
     * Maps 1 to true, 0 to false and anything else to null; callers pass int values, so the
     * unboxing here never meets null.
     */
    private Boolean toBoolean(Integer value) {
        if (value == 1)
            return true;
        if (value == 0)
            return false;
        return null;
    }
}
