/*
 * Reads device, locale, network and location facts for the device[...] and player size params that
 * VastSearchRequest adds to its search URL. Each getter queries the system again on every call,
 * and the only state kept is the two contexts. When a service or value is missing, the getter
 * falls back to a neutral result: 0 for an unknown connection or location, and null for no
 * carrier.
 */
package com.brarevio.internal.util.device;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.brarevio.internal.request.RequestContext;

import java.util.Locale;

/**
 * Details of the device, for the ad request.
 */
public class DeviceInfo {
    private final RequestContext provider;
    private final Context context;

    public DeviceInfo(RequestContext provider) {
        this.provider = provider;
        this.context = provider.getContext();
    }

    /**
     * @return the OpenRTB connection type: 0 unknown, 1 ethernet, 2 wifi, 3 cellular (unknown
     * generation), 4 2G, 5 3G, 6 4G
     */
    @SuppressWarnings("deprecation")
    public int getConnectionType() {
        NetworkInfo network;
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager is handled like having no active network, and both cases return 0
            // below.
            network = manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // ACCESS_NETWORK_STATE not granted
            network = null;
        }
        if (network == null) {
            return 0;
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile networks are split by radio subtype into 2G, 3G and 4G codes; any subtype
                // not listed here, such as NR, gets the generic cellular code 3.
                switch (network.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 5;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 6;
                    default:
                        return 3;
                }
            // Other network types, such as Bluetooth or VPN, report 0, the same as having no
            // network.
            default:
                return 0;
        }
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * @return the ISO 3166-1 alpha-3 country of the device's locale
     */
    public String getCountry() {
        // A US locale gives USA, and a locale with no country gives the empty string.
        return Locale.getDefault().getISO3Country();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return the name of the mobile network operator, or null if there is none
     */
    public String getCarrier() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = manager == null ? null : manager.getNetworkOperatorName();
        // An empty operator name is reported as null, so VastSearchRequest leaves the carrier key
        // out.
        return carrier == null || carrier.isEmpty() ? null : carrier;
    }

    /**
     * @return the latitude of the last known location, or 0 if none is known
     */
    public double getLatitude() {
        // Each coordinate getter asks the location provider on its own, so latitude and longitude
        // can come from different fixes if the location changes between the two calls.
        Location location = provider.getLocationProvider().getLocation();
        return location == null ? 0.0 : location.getLatitude();
    }

    /**
     * @return the longitude of the last known location, or 0 if none is known
     */
    public double getLongitude() {
        Location location = provider.getLocationProvider().getLocation();
        return location == null ? 0.0 : location.getLongitude();
    }

    public int getScreenWidth() {
        // The size is in pixels, taken from the resources' current display metrics, so it follows
        // the current orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
