/*
 * Static entry point that owns the single request session: initialize must be called before any
 * other method, and the other methods check that the session exists before using its preferences
 * or building an ad request. A second initialize call only logs a warning and keeps the first
 * session.
 */
package com.brarevio.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.core.SdkSessionImpl;
import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Assertions;
import com.brarevio.internal.util.EventTracker;
import com.brarevio.internal.util.Logger;

public final class SpotX {
    private static final String TAG = SpotX.class.getSimpleName();

    private static RequestContext sdk = null;

    private SpotX() {}

    public static void initialize(Context applicationContext) {
        Assertions.check(applicationContext != null, "Context must not be null");
        if (sdk == null) {
            // Stores the application context rather than the passed one, and records a launch
            // event only on this first creation.
            sdk = new SdkSessionImpl(applicationContext.getApplicationContext());
            EventTracker.track(sdk, "launch", null);
        } else {
            Logger.warn(TAG, "SpotX has already been initialized!");
        }
    }

    public static void setBooleanPreference(String key, boolean value) {
        Assertions.check(sdk != null, "SpotX has not been initialized!");
        final SharedPreferences.Editor edit = sdk.getPreferences().edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static Boolean getBooleanPreference(String key) {
        Assertions.check(sdk != null, "SpotX has not been initialized!");
        // A key that was never set reads as false.
        return sdk.getPreferences().getBoolean(key, false);
    }

    public static AdRequest createAdRequest(String channelId) {
        Assertions.check(sdk != null, "SpotX has not been initialized!");
        return new AdRequest(sdk, channelId);
    }
}
