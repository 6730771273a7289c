/*
 * Keeps the most recent device location from Android's LocationManager for callers of getLocation.
 * The constructor reads the update interval and distance from shared preferences and picks a
 * provider from the granted permissions. It then seeds lastLocation from that provider's last
 * known fix and registers itself for updates, which onLocationChanged then overwrites. With no
 * permission, no manager or a failed registration, getLocation keeps returning the seed or null.
 */
package com.brarevio.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.brarevio.internal.request.LocationProvider;
import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Logger;

/**
 * Location tracker which keeps the last location reported
 * by the network or passive location provider.
 */
public class LocationTracker implements LocationListener, LocationProvider {
    private final String tag = LocationTracker.class.getSimpleName();

    private RequestContext provider;
    private Location lastLocation;

    /**
     * Constructor
     *
     * @param provider access to Android services
     */
    public LocationTracker(RequestContext provider) {
        this.provider = provider;
        // milliseconds between updates, preference value: dlm.min_update_time
        Long minUpdateTime = provider.getPreferences().getLong("dlm.min_update_time", 35000);
        // meters between updates, preference value: dlm.min_update_distance
        float minUpdateDistance = provider.getPreferences().getFloat("dlm.min_update_distance", 100f);
        this.lastLocation = null;

        String locationProvider = null;
        // Coarse permission is checked first and selects the network provider; fine permission,
        // checked only when coarse is missing, selects the passive provider.
        if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationProvider = LocationManager.PASSIVE_PROVIDER;
        }

        if (locationProvider != null) {
            LocationManager manager = (LocationManager) provider.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                // If getLastKnownLocation throws, registration is skipped as well; if only
                // requestLocationUpdates throws, the seeded location stays.
                try {
                    this.lastLocation = manager.getLastKnownLocation(locationProvider);
                    // This overload delivers callbacks on the calling thread's Looper, and it
                    // throws on a thread without one, which the catch below logs.
                    manager.requestLocationUpdates(locationProvider, minUpdateTime, minUpdateDistance, this);
                } catch (Exception e) {
                    Logger.info(tag, "Location not enabled.");
                }
            }
        } else {
            Logger.info(tag, "Location permission not granted.");
        }
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

    private boolean hasPermission(String permissionName) {
        // checkCallingOrSelfPermission also passes when the permission is held by an IPC caller,
        // not only by this app.
        return (provider.getContext().checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each new fix replaces the previous one, with no accuracy or age comparison.
        lastLocation = location;
    }

    /**
     * Provider state changes are ignored, and lastLocation keeps its value.
     */
    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
}
