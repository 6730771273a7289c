/*
 * Gathers ads into an AdGroup, either directly through execute or on an executor through call.
 * execute starts the clock, delegates to a subclass's buildResult and logs the elapsed time.
 * Subclasses loop on loadAds, using up retriesLeft on failures and stopping once isTimedOut
 * reports that the overall deadline has passed. loadAds submits one VastSearchRequest, waits for
 * its stream, parses it as a VastDocument, has wrappers resolved with this task acting as the
 * resolver, and converts the result to Ad objects. Timeouts and wrapper depth are read from the
 * context's preferences when the task is constructed.
 */
package com.brarevio.ad.loader;

import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Logger;
import com.brarevio.internal.vast.VastDocument;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Base task for loading an {@link AdGroup}.
 *
 */
public abstract class AdFetchTask implements VastDocument.Resolver, Callable {
    private final String tag = AdFetchTask.class.getSimpleName();
    protected final Ad.AdConverter converter = Ad.converterFor(this);
    /**
     * Attempts still allowed after failures; subclasses decrement it and stop once it drops below
     * zero, so a value of 2 permits three failed attempts.
     */
    protected int retriesLeft;
    protected RequestContext context;
    protected String channelId;
    protected JSONObject requestParams;
    /**
     * Milliseconds loadAds waits for a single ad response.
     */
    private long futureTimeout;
    /**
     * Milliseconds the whole buildResult loop may run, measured from startTime.
     */
    private long loaderTimeout;
    private int wrapperDepth;
    /**
     * Zero until startTimer runs, and isTimedOut treats zero as already timed out.
     */
    private long startTime;

    @Override
    public Object call() throws Exception {
        // Returns the AdGroup from execute, so submitting this task to an executor runs the full
        // load.
        return execute();
    }

    /**
     * @param maxRetries    The maximum number of times to retry failed requests.
     *                      Retries are immediate.
     */
    public AdFetchTask(RequestContext context, String channelId,
                  JSONObject requestParams, int maxRetries) {

        // Negative retry counts are clamped to zero, which still leaves one attempt.
        this.retriesLeft = Math.max(maxRetries, 0);
        this.context = context;
        this.channelId = channelId;
        this.requestParams = requestParams;

        // Get default preferences
        this.futureTimeout = context.getPreferences()
            .getLong("ad_loader.future_timeout", 60000L);
        // Defaults to five times futureTimeout, so with no preferences set this is 60000 ms per
        // request and 300000 ms overall.
        this.loaderTimeout = context.getPreferences()
            .getLong("ad_loader.loader_timeout", futureTimeout * 5);
        this.wrapperDepth = context.getPreferences()
                .getInt("ad_loader.wrapper_depth", 3);

        this.startTime = 0;
    }

    protected void startTimer() {
        this.startTime = System.currentTimeMillis();
    }

    protected boolean isTimedOut() {
        // Also true before startTimer has set startTime, so subclass loops only make requests when
        // run through execute.
        return this.startTime <= 0 || System.currentTimeMillis() - this.startTime > loaderTimeout;
    }

    protected void logElapsedTime() {
        Logger.log(getClass().getSimpleName(),
                "Total time taken: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Helper method that takes a VastSearchRequest and performs the six steps of ad fetching:
     * -Sends the request to the ad servers
     * -Awaits the response
     * -Parses it into a VastDocument
     * -Resolves any IAB wrappers
     * -Converts the VAST ads to {@link Ad}s
     * -Returns the outcome
     *
     * @return A list of converted ads
     */
    protected List<Ad> loadAds(VastSearchRequest request) throws Exception {
        List<Ad> ads = new ArrayList<Ad>();
        // Blocks up to futureTimeout ms; any exception from submitting or waiting propagates to
        // the caller, and the subclasses count it as a failed attempt.
        InputStream stream = (InputStream) context.getRequestExecutor()
                .submit(request)
                .get(futureTimeout, TimeUnit.MILLISECONDS);
        VastDocument document = VastDocument.parse(stream);
        // Hands this task in as the VastDocument.Resolver, together with the configured
        // wrapperDepth.
        document.resolveWrappers(this, wrapperDepth);
        // An incomplete document yields the empty list rather than an exception.
        return document.isComplete() ? convertAds(ads, document.ads) : ads;
    }

    /**
     * Appends each converted VAST ad to result in iteration order and returns that same list.
     */
    private List<Ad> convertAds(List<Ad> result, Collection<com.brarevio.internal.vast.Ad> vastAds) {
        for (com.brarevio.internal.vast.Ad vastAd : vastAds) {
            result.add(converter.toAd(vastAd));
        }
        return result;
    }

    public AdGroup execute() {
        // startTimer must come before buildResult, because isTimedOut reports a timeout while
        // startTime is zero.
        startTimer();
        AdGroup result = buildResult();
        logElapsedTime();
        return result;
    }

    // Resolves a VAST Wrapper, blocking until the resulting blob of XML is available
    @Override
    public String resolve(String url) {
        WrapperRequest request = new WrapperRequest(context, url);
        String body;
        try {
            // Waits with no time limit, unlike loadAds; any failure is logged and reported to the
            // caller as null.
            body = (String) context.getRequestExecutor().submit(request).get();
        } catch (Exception e) {
            Logger.log(tag, "Unable to resolve VAST wraooer", e);
            return null;
        }

        return body;
    }

    /**
     * Subclasses implement their fetch loop here, built on loadAds, retriesLeft and isTimedOut.
     */
    protected abstract AdGroup buildResult();
}
