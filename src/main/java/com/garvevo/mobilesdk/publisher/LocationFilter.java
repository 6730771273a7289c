package com.garvevo.mobilesdk.publisher;

import android.location.Criteria;

/**
 * Settings for the location updates the SDK asks for: minimum time and distance between updates
 * and, optionally, the criteria for picking the provider.
 */
public class LocationFilter {

    private long minTime;
    private float minDistance;
    private Criteria criteria;

    public LocationFilter(long minTime, float minDistance, Criteria criteria) {
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.criteria = criteria;
    }

    public long getMinTime() {
        return minTime;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public Criteria getCriteria() {
        return criteria;
    }
}
