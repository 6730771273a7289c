package com.garvevo.mobilesdk.publisher.bridge.dimension;

/**
 * Selects which unit DimensionConverter reads or writes.
 */
public enum DimensionUnit {
    PIXEL, DIP
}
