/*
 * Wraps an internal VAST ad record in a public value object that copies its title, duration and
 * price into final fields and keeps the record itself private. Instances can only be built through
 * the nested converter, which also hands the wrapped record back. A set of overloads keyed on the
 * calling collaborator's type gives out one shared converter.
 */
package com.brarevio.api;

import com.brarevio.ad.loader.AdFetchTask;
import com.brarevio.ad.loader.VastSearchRequest;
import com.brarevio.ad.tracking.VastTrackingObserver;
import com.brarevio.ad.overlay.AdPresenter;
import com.brarevio.internal.util.Assertions;
import com.brarevio.video.VideoAdPresenter;
import com.brarevio.v3.view.AdOverlayView;
import com.brarevio.v3.view.AdBreakPresenter;

/**
 * An ad and its properties.
 */
public class Ad {
    /**
     * Single converter returned by every converterFor overload.
     */
    private final static AdConverter converter = new AdConverter();
    private final com.brarevio.internal.vast.Ad data;
    public final String name;
    public final double duration;
    public final double price;

    /**
     * Private, so wrapping happens only through AdConverter.toAd; the record is checked for null
     * before any field is read.
     */
    private Ad(final com.brarevio.internal.vast.Ad data) {
        Assertions.check(data != null, "Ad must not be null");
        name = data.title;
        duration = data.duration;
        price = data.price;
        this.data = data;
    }

    /** Helper methods for converting between API and internal representations of ads. */
    public static class AdConverter {
        private AdConverter() {
        }

        public Ad toAd(com.brarevio.internal.vast.Ad data) {
            return new Ad(data);
        }

        public com.brarevio.internal.vast.Ad toData(Ad ad) {
            return ad.data;
        }
    }

    /**
     * The argument is never read; each overload returns the same converter, so only code holding
     * one of these types can call it.
     */
    public static final AdConverter converterFor(AdOverlayView adOverlayView) { return converter; }
    public static final AdConverter converterFor(AdFetchTask adFetchTask) { return converter; }
    public static final AdConverter converterFor(VideoAdPresenter videoAdPresenter) { return converter; }
    public static final AdConverter converterFor(AdBreakPresenter adBreakPresenter) { return converter; }
    public static final AdConverter converterFor(VastSearchRequest vastSearchRequest) { return converter; }
    public static final AdConverter converterFor(VastTrackingObserver vastTrackingObserver) { return converter; }
    public static final AdConverter converterFor(AdPresenter adPresenter) { return converter; }
}
