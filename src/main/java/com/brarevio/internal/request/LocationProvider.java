package com.brarevio.internal.request;

import android.location.Location;

/**
 * Source of the device's last known location.
 */
public interface LocationProvider {
    /**
     * @return the last known location, or null if none is known
     */
    Location getLocation();
}
