package com.garvevo.mobilesdk.publisher;

import com.garvevo.mobilesdk.publisher.config.ButtonFactoryProvider;

/**
 * Root of the ad configurations. Holds the close button factory of the configured view and the
 * location filter shared by every ad view of the app.
 */
public abstract class AdConfig {

    private static LocationFilter locationFilter;

    private ButtonFactoryProvider buttonFactoryProvider = new ButtonFactoryProvider();

    /**
     * @return the filter for location updates, or null to use the defaults
     */
    public static LocationFilter getLocationFilter() {
        return locationFilter;
    }

    public static void setLocationFilter(LocationFilter filter) {
        locationFilter = filter;
    }

    public ButtonFactoryProvider getButtonFactoryProvider() {
        return buttonFactoryProvider;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    /**
     * Two configurations of the same class are equal here; subclasses compare their own fields.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && getClass() == obj.getClass();
    }
}
