/*
 * Builds and owns the shared services that request code reaches through RequestContext: private
 * shared preferences, a TaskExecutor, a LocationTracker, a cached thread pool and AdvertisingInfo.
 * The constructor creates them in dependency order and starts the advertising lookup at once, so
 * getAdvertisingInfo usually finds the result ready or blocks until it is.
 */
package com.brarevio.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.internal.request.LocationProvider;
import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.request.RequestExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides SpotX SDK services
 */
public class SdkSessionImpl implements RequestContext {

    private final String tag = SdkSessionImpl.class.getSimpleName();
    private final String[] supportedFormats = {"MP4", "VPAID", "MRAID"};

    private Context context;
    private RequestExecutor requestExecutor;
    private LocationProvider locationProvider;
    private ExecutorService threadPool;
    private AdvertisingInfo advertisingInfo;
    private SharedPreferences preferences;

    /**
     * Constructor
     *
     * @param context to access Android services
     */
    public SdkSessionImpl(Context context) {
        this.context = context;
        // Preferences are assigned first because TaskExecutor and LocationTracker read them
        // through this object in their constructors.
        this.preferences = this.context.getSharedPreferences("SPOTX_SETTINGS", Context.MODE_PRIVATE);
        this.requestExecutor = new TaskExecutor(this);
        this.locationProvider = new LocationTracker(this);
        this.threadPool = Executors.newCachedThreadPool();
        this.advertisingInfo = new AdvertisingInfo(this);
        // The thread pool must already be assigned here, since start submits its task through
        // getExecutor.
        startAdvertisingInfo();
    }

    private void startAdvertisingInfo() {
        advertisingInfo.start();
    }

    @Override
    public Context getContext() {
        // Callers get the application context rather than the context passed to the constructor.
        return this.context.getApplicationContext();
    }

    @Override
    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    @Override
    public RequestExecutor getRequestExecutor() {
        return this.requestExecutor;
    }

    @Override
    public LocationProvider getLocationProvider() {
        return this.locationProvider;
    }

    @Override
    public AdvertisingInfo.Info getAdvertisingInfo() {
        return this.advertisingInfo.getInfo();
    }

    @Override
    public ExecutorService getExecutor() {
        return threadPool;
    }
}
