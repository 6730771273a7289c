/*
 * Base class that records, once at construction, whether storage, location, calendar and network
 * use are available; the getters return these cached booleans and never re-check. The constructor
 * calls the abstract checkStorage and hasCalendarEvents, so subclasses supply the storage rule and
 * the calendar-content test.
 */
package com.garvevo.mobilesdk.publisher.permission;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Context;
import android.content.pm.PackageManager;

abstract public class DeviceCapabilities {

    protected boolean storageAllowed;

    protected boolean locationAllowed;

    protected boolean calendarAllowed;

    protected boolean networkAllowed;

    /**
     * The overridden checks run from this super constructor, before any subclass field
     * initialisers or constructor body, so they must not depend on subclass state.
     */
    public DeviceCapabilities(Context context) {
        checkStorage(context);
        checkLocation(context);
        checkCalendar(context);
        checkNetwork(context);
    }

    protected void checkCalendar(Context context) {
        // Needs both write and read calendar permission plus at least one calendar; because &&
        // short-circuits, hasCalendarEvents is queried only when both permissions are granted.
        calendarAllowed = context.checkCallingOrSelfPermission("android.permission.WRITE_CALENDAR") == PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission("android.permission.READ_CALENDAR") == PERMISSION_GRANTED
                && hasCalendarEvents(context);
    }

    protected void checkLocation(Context context) {
        PackageManager pm = context.getPackageManager();

        // Either coarse or fine location is enough, but the device must also report the location
        // hardware feature.
        locationAllowed = (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") ==
                PERMISSION_GRANTED || context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") ==
                PERMISSION_GRANTED)
                && pm.hasSystemFeature("android.hardware.location");
    }

    protected void checkNetwork(Context context) {
        PackageManager pm = context.getPackageManager();
        // Requires the network-state permission and either telephony or Wi-Fi hardware; a device
        // without either reports false even when the permission is granted.
        networkAllowed = (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PERMISSION_GRANTED)
                && (pm.hasSystemFeature("android.hardware.telephony") || pm.hasSystemFeature("android.hardware.wifi"));
    }

    public boolean getStorageAllowed() {
        return storageAllowed;
    }

    public boolean getLocationAllowed() {
        return locationAllowed;
    }

    public boolean getCalendarAllowed() {
        return calendarAllowed;
    }

    public boolean getNetworkAllowed() {
        return networkAllowed;
    }

    abstract protected void checkStorage(Context context);

    abstract protected boolean hasCalendarEvents(Context context);
}
