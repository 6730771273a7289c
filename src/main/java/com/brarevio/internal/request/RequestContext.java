package com.brarevio.internal.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.core.AdvertisingInfo;

import java.util.concurrent.ExecutorService;

/**
 * Access to the Android services and SDK-wide state that requests and ad tasks need.
 */
public interface RequestContext {
    Context getContext();

    /**
     * The "SPOTX_SETTINGS" preferences that hold the SDK's settings.
     */
    SharedPreferences getPreferences();

    /**
     * Runs HTTP requests ({@link BaseRequest}s).
     */
    RequestExecutor getRequestExecutor();

    LocationProvider getLocationProvider();

    AdvertisingInfo.Info getAdvertisingInfo();

    /**
     * Runs background tasks such as ad fetches.
     */
    ExecutorService getExecutor();
}
