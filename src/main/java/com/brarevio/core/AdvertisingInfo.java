/*
 * Fetches the advertising ID and limit-ad-tracking flag from Google Play Services on a background
 * executor. If that lookup throws, it falls back to a random UUID stored in shared preferences.
 * The constructor only builds a FutureTask; start submits it to the provider's executor, and
 * getInfo blocks on it, starting it first if needed, then caches the result. Both the task and
 * getInfo use loadOrCreateGuid, so the same stored GUID comes back across failures and restarts,
 * always with limitAdTracking false.
 */
package com.brarevio.core;

import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Logger;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Collects Advertising Information
 */
public final class AdvertisingInfo {

    /**
     * A non-static inner class, so each Info keeps a reference to its enclosing AdvertisingInfo;
     * its fields are public and mutable.
     */
    public class Info {
        public String id;
        public boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }
    }

    private static final String tag = AdvertisingInfo.class.getSimpleName();

    private RequestContext provider;
    private FutureTask<Info> infoTask;
    private Info info;
    private boolean started = false;

    public AdvertisingInfo(final RequestContext provider) {
        this.provider = provider;
        // A FutureTask runs its callable at most once, and every get returns that first outcome.
        infoTask = new FutureTask<Info>(new Callable<Info>() {

            @Override
            public Info call() throws Exception {
                Info info;
                try {
                    AdvertisingIdClient.Info adInfo;
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(provider.getContext());
                    info = new Info(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                } catch (Exception e) {
                    Logger.debug(tag, "Google Play Services Not Found!");
                    info = new Info(loadOrCreateGuid(), false);
                }

                return info;
            }

        });
    }

    /**
     * Starts the process of collecting advertising information in background
     */
    public void start() {
        // Setting started keeps getInfo from submitting the task a second time.
        this.started = true;
        this.provider.getExecutor().submit(infoTask);
    }

    /**
     * Retrieves the advertising information, a GUID if Google Play Services is not found
     * @return advertising information
     */
    public Info getInfo() {
        if (this.info == null) {
            if (!this.started) {
                start();
            }
            // get blocks the calling thread until the background lookup finishes.
            try {
                this.info = infoTask.get();
            } catch (InterruptedException e) {
                Logger.warn(tag, String.format("AdvertisingInfo.Info.getInfo() Interrupted: %s", e.getMessage()));
            } catch (ExecutionException e) {
                Logger.warn(tag, String.format("AdvertisingInfo.Info.getInfo() Execution Exception: %s", e.getMessage()));
            } catch (Exception e) {
                Logger.warn(tag, String.format("AdvertisingInfo.Info.getInfo() Exception: %s", e.getMessage()));
            }
            // If get failed or was interrupted, info is still null here, so the stored GUID is
            // cached and later calls never retry the lookup.
            if (info == null) {
                info = new Info(loadOrCreateGuid(), false);
            }
        }

        return this.info;
    }


    /**
     * Loads the application's guid value from storage or else creates a new guid
     * value and persists
     * @return guid value
     */
    private String loadOrCreateGuid() {
        // The key is shared with saveGuid, and a new GUID is made only when none is stored, so the
        // value stays stable between sessions.
        String guid = provider.getPreferences().getString("advertising_info.guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            saveGuid(guid);
        }

        return guid;
    }

    /**
     * Saves an application guid
     * @param guid to save
     */
    private void saveGuid(String guid) {
        SharedPreferences.Editor editor = provider.getPreferences().edit();
        editor.putString("advertising_info.guid", guid);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getString already sees the GUID.
        editor.apply();
    }
}
