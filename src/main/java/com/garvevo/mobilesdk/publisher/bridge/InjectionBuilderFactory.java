package com.garvevo.mobilesdk.publisher.bridge;

import com.garvevo.mobilesdk.publisher.bridge.dimension.DimensionUnit;

/**
 * Tells in which unit a bridge exchanges sizes with the ad's JavaScript.
 */
public class InjectionBuilderFactory {

    private final DimensionUnit unit;

    public InjectionBuilderFactory(DimensionUnit unit) {
        this.unit = unit;
    }

    public DimensionUnit getUnit() {
        return unit;
    }
}
