/*
 * Fires VAST tracking beacons for one ad as playback listener callbacks arrive. Impression and
 * error URLs come from the ad's VAST form, and named event URLs come from its first creative.
 * Progress beacons are queued at construction in time order and polled off as playback passes each
 * one. Each beacon is a BeaconRequest submitted to the context's executor without waiting for its
 * result, and macros in its URL are expanded when the request builds that URL.
 */
package com.brarevio.ad.tracking;

import android.support.v4.util.Pair;

import com.brarevio.internal.request.BaseRequest;
import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Logger;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class VastTrackingObserver implements AdGroup.AdBreakListener {
    private static final String TAG = VastTrackingObserver.class.getSimpleName();
    /**
     * Entries are held in time order and onAdProgress polls from the head, so a deque given to the
     * constructor is consumed rather than copied.
     */
    private final Deque<Pair<Integer, Set<String>>> pendingQuartiles;
    private final RequestContext context;
    private final Ad.AdConverter converter = Ad.converterFor(this);
    private final Ad ad;
    private final com.brarevio.internal.vast.Ad vastAd;
    private final String assetUri;

    /**
     * Constructs an {@link AdBreakListener} for automatically triggering VAST
     * tracking events.
     *
     * @param appContext Application context.
     * @param ad         The ad being observed.
     * @param assetUri The URI to the video.
     * @param vastAd The VAST representation of the given {@code ad}, passed in for performance.
     *               If this is {@code null}, it will be generated.
     * @param quartiles The ad-progress events to observe, passed in for performance.
     *                  If this is {@code null}, it will be generated.
     */
    public VastTrackingObserver(RequestContext appContext, Ad ad, String assetUri,
                           com.brarevio.internal.vast.Ad vastAd,
                           Deque<Pair<Integer, Set<String>>> quartiles) {
        context = appContext;
        this.ad = ad;
        // The ad is converted to its VAST form only when the caller supplied none.
        this.vastAd = vastAd == null ? converter.toData(ad) : vastAd;
        this.assetUri = assetUri;
        // Must come after ad and vastAd are set, because building the queue reads ad.duration and
        // the creative's tracking events.
        pendingQuartiles = quartiles == null ? createQuartileQueue() : quartiles;
    }

    /**
     * Constructs an {@link AdBreakListener} for automatically triggering VAST
     * tracking events.
     *
     * @param appContext Application context.
     * @param ad Ad being observed.
     * @param assetUri The URI to the video.
     */
    public VastTrackingObserver(RequestContext appContext, Ad ad, String assetUri) {
        this(appContext, ad, assetUri, null, null);
    }

    /**
     * Returns [VAST: EventTracking] items for events that aren't necessarily
     * quartiles.
     *
     * @return A Map (eventName, trackingUrls) of the EventTrackings.
     */
    protected Map<String, Set<String>> getTrackingEvents() {
        // Uses the first creative's tracking-event map; with no first creative, a
        // fresh instance is returned on every call.
        return vastAd.getFirstCreative() != null
                ? vastAd.getFirstCreative().trackingEvents
                : new android.support.v4.util.ArrayMap<String, Set<String>>();
    }

    protected void logMessage(String message) {
        Logger.debug(TAG, message);
    }

    /**
     * Creates a quartile queue.
     * @return The queue.
     */
    private Deque<Pair<Integer, Set<String>>> createQuartileQueue() {
        Deque<Pair<Integer, Set<String>>> quartiles = new ArrayDeque<Pair<Integer, Set<String>>>();
        // Added in ascending time so that onAdProgress can stop at the first entry still in the
        // future.
        quartiles.add(createQuartile("firstQuartile", 0.25));
        quartiles.add(createQuartile("midpoint", 0.50));
        quartiles.add(createQuartile("thirdQuartile", 0.75));

        return quartiles;
    }

    /**
     * Creates quartile data that consists of a time and set of tracking events
     * associated with that time.
     *
     * @param trackingEvent Name of a type of quartile-dependent tracking event.
     * @param quartile Fractional quartile(.25, .50, .75) of the ad duration.
     * @return Pair[time, trackingEvents]  where time is in milliseconds.
     */
    private Pair<Integer, Set<String>> createQuartile(String trackingEvent, double quartile) {
        // The time is duration × fraction × 1000, truncated, so a duration of 30 gives 7500, 15000
        // and 22500; the tracking set may be null when the event is absent.
        return new Pair<Integer, Set<String>>(
                (int) (ad.duration * quartile * 1000), getTrackingEvents().get(trackingEvent));
    }

    /**
     * Fires the requests for the given set of tracking URIs.
     *
     * @param trackers The set of tracking URIs.
     */
    protected void fireBeacons(Set<String> trackers) {
        // A null set, as for an event the ad lacks, fires nothing.
        if (trackers != null) {
            for (String tracker : trackers) {
                BeaconRequest request = new BeaconRequest(context, tracker);
                // The submitted result is not awaited, so the log line records submission, not
                // delivery.
                context.getRequestExecutor().submit(request);
                logMessage("Beacon Fired: " + tracker);
            }
        }
    }

    @Override
    public void onAdProgress(Ad ad, int currentPosition) {
        // Fires every quartile at or before the current position in one call, so jumping from 0 to
        // 16000 on an ad of duration 30 fires firstQuartile and midpoint together, and a polled
        // entry never fires again.
        while (!pendingQuartiles.isEmpty() && pendingQuartiles.peek().first <= currentPosition) {
            fireBeacons(pendingQuartiles.poll().second);
        }
    }

    @Override
    public void onAdStarted(Ad ad) {
        // Ad-level impressions fire first, then the creative's start and creativeView sets.
        fireBeacons(vastAd.impressions);
        fireBeacons(getTrackingEvents().get("start"));
        fireBeacons(getTrackingEvents().get("creativeView"));
    }

    @Override
    public void onAdCompleted(Ad ad) {
        fireBeacons(getTrackingEvents().get("complete"));
    }

    @Override
    public void onAdClicked(Ad ad) {
        fireBeacons(getTrackingEvents().get("clickTracking"));
    }

    @Override
    public void onAdError(Ad ad, Error error) {
        // Fires the ad-level error URLs whatever the error is.
        fireBeacons(vastAd.errors);
    }

    @Override
    public void onAdStopped(Ad ad) {
        // Do nothing
    }

    @Override
    public void onBreakStarted() {
        // Do nothing
    }

    @Override
    public void onBreakCompleted() {
        // Do nothing
    }

    // Expands a beacon with common macros
    protected String expandMacros(String input) {
        String beaconUri = input;

        // Do [CACHEBUSTING] replacement
        if (beaconUri.contains("[CACHEBUSTING]")) {
            // Every occurrence gets the same random number below 100000000, zero-padded to eight
            // digits, so 42 becomes 00000042.
            beaconUri = beaconUri.replace("[CACHEBUSTING]",
                    String.format("%08d",
                            new Random().nextInt(100000000)));
        }

        // Do [ASSETURI] replacement
        if (beaconUri.contains("[ASSETURI]")) {
            beaconUri = beaconUri.replace("[ASSETURI]", assetUri);
        }

        // Do [TIMESTAMP] replacement
        if (beaconUri.contains("[TIMESTAMP]")) {
            // Formats the current time in UTC using the pattern given.
            TimeZone utc = TimeZone.getTimeZone("UTC");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            formatter.setTimeZone(utc);
            beaconUri = beaconUri.replace("[TIMESTAMP]", formatter.format(new Date()));
        }

        return beaconUri;
    }

    /**
     * An inner class, so that getUrl can reach the outer expandMacros and assetUri.
     */
    class BeaconRequest extends BaseRequest {
        private final String tag = BeaconRequest.class.getSimpleName();
        protected String url;

        @Override
        protected Object parseResponse(HttpURLConnection connection) throws IOException {
            // The result is only the HTTP status code; the body is not read.
            return readStatusCode(connection);
        }

        public BeaconRequest(RequestContext provider, String url) {
            super(provider);
            this.url = url;
        }

        @Override
        protected void prepare() {
            // Do nothing
        }

        @Override
        protected String getUrl() {
            // Macros are expanded each time getUrl is called, with a new Random per call, so each
            // beacon gets its own cache-busting value and a current timestamp.
            return expandMacros(url);
        }

        @Override
        protected void configure(HttpURLConnection connection) throws IOException {
            // Do nothing
        }

        protected Integer readStatusCode(HttpURLConnection connection) throws IOException {
            return connection.getResponseCode();
        }
    }
}
