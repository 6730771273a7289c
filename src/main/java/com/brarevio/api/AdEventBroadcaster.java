/*
 * Fans each ad break callback out to every listener in a shared list, acting as one listener that
 * stands in for all of them. Each method reads the list size once and walks from the last index
 * down to zero, so the most recently added listener hears each event first.
 */
package com.brarevio.api;

import java.util.List;

/**
 * Forward ad lifecycle events to a list of listeners.
 */
class AdEventBroadcaster implements AdGroup.AdBreakListener {
    /**
     * Held by reference, not copied, so listeners added to or removed from the owner's list
     * between events are seen by the next event.
     */
    private final List<AdGroup.AdBreakListener> listeners;

    AdEventBroadcaster(List<AdGroup.AdBreakListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onBreakStarted() {
        // Counting down means a listener that removes itself during its callback does not make the
        // loop skip the next one.
        int i = listeners.size();
        while (i-- > 0) {
            listeners.get(i).onBreakStarted();
        }
    }

    @Override
    public void onAdStarted(Ad ad) {
        int i = listeners.size();
        while (i-- > 0) {
            listeners.get(i).onAdStarted(ad);
        }
    }

    @Override
    public void onAdCompleted(Ad ad) {
        int i = listeners.size();
        while (i-- > 0) {
            listeners.get(i).onAdCompleted(ad);
        }
    }

    @Override
    public void onAdError(Ad ad, Error e) {
        int i = listeners.size();
        while (i-- > 0) {
            listeners.get(i).onAdError(ad, e);
        }
    }

    @Override
    public void onBreakCompleted() {
        int i = listeners.size();
        while (i-- > 0) {
            listeners.get(i).onBreakCompleted();
        }
    }

    @Override
    public void onAdProgress(Ad ad, int position) {
        int i = listeners.size();
        while (i-- > 0) {
            listeners.get(i).onAdProgress(ad, position);
        }
    }

    @Override
    public void onAdStopped(Ad ad) {
        int i = listeners.size();
        while (i-- > 0) {
            listeners.get(i).onAdStopped(ad);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        int i = listeners.size();
        while (i-- > 0) {
            listeners.get(i).onAdClicked(ad);
        }
    }
}
