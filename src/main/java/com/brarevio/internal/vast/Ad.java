package com.brarevio.internal.vast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A VAST Ad, either InLine or a Wrapper that points at another VAST document.
 */
public class Ad {
    public String id;
    public String title;
    /** Duration in seconds of the first linear creative. */
    public double duration;
    /** The Pricing value (VAST 3), 0 when the ad has none. */
    public double price;
    public final Set<String> impressions = new LinkedHashSet<>();
    public final Set<String> errors = new LinkedHashSet<>();
    public final List<Creative> creatives = new ArrayList<>();
    /** The VASTAdTagURI of a Wrapper; null for an InLine ad. */
    String wrapperUri;
    boolean wrapper;

    /**
     * @return the first linear creative, or null if the ad has none
     */
    public Creative getFirstCreative() {
        return creatives.isEmpty() ? null : creatives.get(0);
    }
}
