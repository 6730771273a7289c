package com.brarevio.internal.vast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A VAST linear creative.
 */
public class Creative {
    /** Duration in seconds. */
    public double duration;
    public String adParameters;
    public String clickThrough;
    /**
     * The tracking URLs by event name (TrackingEvents/Tracking event="..."); the ClickTracking
     * URLs are kept under "clickTracking".
     */
    public final Map<String, Set<String>> trackingEvents = new HashMap<>();
    /** The media files by MIME type; the first file of each type is kept. */
    public final Map<String, MediaFile> mediaFiles = new LinkedHashMap<>();

    void addTracking(String event, String url) {
        Set<String> urls = trackingEvents.get(event);
        if (urls == null) {
            urls = new LinkedHashSet<>();
            trackingEvents.put(event, urls);
        }
        urls.add(url);
    }
}
