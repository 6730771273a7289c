/*
 * Holds a fixed set of ads for one ad break together with their summed duration and price, and
 * doubles as the registry of break listeners through the platform Observable base class. Its
 * broadcaster is built over the base class's observer list, so an event passed to it reaches
 * whoever is registered when the message is handled on the main thread.
 */
package com.brarevio.api;

import android.database.Observable;

import com.brarevio.internal.request.RequestContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class AdGroup extends Observable<AdGroup.AdBreakListener> implements Iterable<Ad> {
    private final RequestContext sdk;
    public final List<Ad> ads;
    public final double totalDuration;
    public final double totalPrice;
    public final AdBreakListener broadcaster;

    public AdGroup(RequestContext sdk, Collection<Ad> ads) {
        this.broadcaster = new MainThreadAdEventBroadcaster(mObservers);
        this.sdk = sdk;
        this.ads = new ArrayList<>(ads);
        // Sums over the passed collection; for ads of 15 and 30 seconds priced 2.0 and 3.5 the
        // totals are 45 and 5.5.
        double totalDuration = 0.0f;
        double totalPrice = 0;
        for (Ad ad : ads) {
            totalDuration += ad.duration;
            totalPrice += ad.price;
        }
        this.totalDuration = totalDuration;
        this.totalPrice = totalPrice;
    }

    /**
     * Listener interface to track the overall progress of a set of ads in an ad break.
     */
    public interface AdBreakListener {
        void onBreakStarted();
        void onAdStarted(Ad ad);
        void onAdCompleted(Ad ad);
        void onAdError(Ad ad, Error e);
        void onBreakCompleted();
        void onAdProgress(Ad ad, int position);
        void onAdStopped(Ad ad);
        void onAdClicked(Ad ad);
    }

    @Override
    public Iterator<Ad> iterator() {
        return ads.iterator();
    }

    public RequestContext getSdk() {
        return sdk;
    }
}
