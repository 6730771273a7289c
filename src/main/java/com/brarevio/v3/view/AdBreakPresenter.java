/*
 * Plays an AdGroup's ads one after another in a ViewHost. At construction, unless the host
 * activity is already finishing, it subscribes to the group's break events and to application-wide
 * activity callbacks. It turns each ad into an overlay view, keeping only ads with a supported
 * media file, as a queue of slots. resume() starts the break; each ad completion, error or stop
 * then advances to the next slot, preparing the one after it in advance. An empty queue clears the
 * host and broadcasts break completion. Destroying a SpotXActivity unregisters the callbacks and
 * drops any remaining slots.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brarevio.internal.util.Assertions;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.ad.overlay.webview.VpaidAdView;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;
import com.brarevio.video.VideoAdView;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * Presents the ads of an ad group one after another in a host view.
 */
public abstract class AdBreakPresenter
        implements Application.ActivityLifecycleCallbacks, AdGroup.AdBreakListener {

    private final ViewHost view;
    private final AdGroup adGroup;
    /**
     * Converter bound to this instance, used by createView to turn an API Ad into its VAST data.
     */
    private final Ad.AdConverter converter = Ad.converterFor(this);

    /**
     * Stays null if the activity was finishing at construction; pollSlot and peekSlot treat null
     * as empty.
     */
    private ArrayDeque<Slot> slots;
    /**
     * Null before the break starts and after it ends; advance uses that to detect its first call.
     */
    private Slot current;

    AdBreakPresenter(final AdGroup adGroup, final ViewHost view) {
        Assertions.check(view != null, "view must not be null");
        Assertions.check(adGroup != null, "adGroup must not be null");
        this.view = view;
        this.adGroup = adGroup;

        final Activity activity = (Activity) view.getContext();
        if (!activity.isFinishing()) {
            adGroup.registerObserver(this);
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            slots = buildSlots(adGroup);
        }
    }

    private ArrayDeque<Slot> buildSlots(final AdGroup adGroup) {
        final ArrayDeque<Slot> slots = new ArrayDeque<>();
        // Ads without a supported media file are dropped, so the queue can be shorter than
        // adGroup.ads, or empty.
        for (final Ad ad : adGroup.ads) {
            final AdOverlayView overlay = createView(ad);
            if (overlay != null) slots.add(new Slot(ad, overlay));
        }

        return slots;
    }

    private Slot pollSlot(final ArrayDeque<Slot> slots) {
        return slots != null && slots.size() > 0
                ? slots.removeFirst() : null;
    }

    private Slot peekSlot(final ArrayDeque<Slot> slots) {
        return slots != null && slots.size() > 0
                ? slots.peekFirst() : null;
    }

    public void resume() {
        // On the first call current is null, so this starts the break; later calls only restart
        // tracking on the overlay already shown.
        if (current == null || current.view == null) {
            advance();
        } else {
            current.view.startTracking();
        }
    }

    public void pause() {
        if (current != null && current.view != null) {
            current.view.stopTracking();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends ViewHost> T getView(final Class<T> clazz) {
        return (T) view;
    }

    private void advance() {
        final Slot next = pollSlot(slots);
        // Only on the first call is the break-start broadcast and the first slot prepared here;
        // later slots were already prepared as "upcoming". Example with slots A,B: first advance
        // prepares A, shows A, prepares B; A completing shows B; B completing finds no slot,
        // clears the host and broadcasts completion.
        if (current == null) {
            adGroup.broadcaster.onBreakStarted();
            if (next != null) next.view.prepare();
        }

        if (next != null) {
            current = next;
            showSlot(current);

            final Slot upcoming = peekSlot(slots);
            if (upcoming != null) upcoming.view.prepare();
        } else {
            // If no slot ever existed, the first advance broadcasts break start and completion
            // back to back.
            current = null;
            view.clearContainer();

            adGroup.broadcaster.onBreakCompleted();
        }
    }

    private void showSlot(final Slot slot) {
        bindView(slot.ad, slot.view);
        // The view is bound before being put in the host, and tracking starts only once it is
        // attached.
        view.setContainer(slot.view);
        slot.view.startTracking();
    }

    protected abstract void bindView(Ad ad, AdOverlayView view);

    private AdOverlayView createView(final Ad ad) {
        final Activity activity = (Activity) view.getContext();
        if (!activity.isFinishing()) {
            MediaFile file;
            final com.brarevio.internal.vast.Ad data = converter.toData(ad);
            if (data != null) {
                // Only the first creative is examined, in map iteration order. The first video/mp4
                // file yields a VideoAdView, a VPAID JavaScript file yields a VpaidAdView, and
                // other types are skipped.
                for (final Map.Entry<String, MediaFile> entry : data.getFirstCreative().mediaFiles.entrySet()) {
                    file = entry.getValue();

                    if (file.type.equals("video/mp4")) {
                        return new VideoAdView(activity, ad, adGroup);
                    } else if ("VPAID".equals(file.apiFramework) && file.type.equals("application/javascript")) {
                        return new VpaidAdView(activity, ad, adGroup);
                    }
                }
            }
        }

        return null;
    }

    @Override public void onBreakStarted() {

    }

    @Override public void onAdStarted(final Ad ad) {

    }

    /**
     * Completion, error and stop all move to the next slot, so a failed ad never stalls the break.
     */
    @Override public void onAdCompleted(final Ad ad) {
        advance();
    }

    @Override public void onAdError(final Ad ad, final Error error) {
        advance();
    }

    @Override public void onBreakCompleted() {

    }

    @Override public void onAdProgress(final Ad ad, final int progress) {

    }

    @Override public void onAdStopped(final Ad ad) {
        advance();
    }

    @Override public void onAdClicked(final Ad ad) {

    }

    @Override public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {

    }

    @Override public void onActivityStarted(final Activity activity) {

    }

    @Override public void onActivityResumed(final Activity activity) {

    }

    @Override public void onActivityPaused(final Activity activity) {

    }

    @Override public void onActivityStopped(final Activity activity) {

    }

    @Override public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override public void onActivityDestroyed(final Activity activity) {
        // Callbacks are application-wide, so only a SpotXActivity's destruction ends this
        // presenter.
        if (activity instanceof SpotXActivity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (current != null) {
                // Clearing the queue makes any later advance find no slot; pause stops tracking on
                // the overlay still shown.
                slots.clear(); pause();
            }
        }
    }

    interface ViewHost {
        Context getContext();

        void setContainer(AdOverlayView view);

        void clearContainer();
    }

    /**
     * Pairs an ad with the overlay built for it.
     */
    private class Slot {
        public final Ad ad;
        public final AdOverlayView view;

        public Slot(final Ad ad, final AdOverlayView view) {
            this.ad = ad;
            this.view = view;
        }
    }

}
