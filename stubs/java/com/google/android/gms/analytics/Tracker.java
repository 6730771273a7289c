// Stand-in for the Google Analytics SDK tracker (com.google.android.gms.analytics): only the members
// the app calls. It keeps the screen name and sends no hits.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
