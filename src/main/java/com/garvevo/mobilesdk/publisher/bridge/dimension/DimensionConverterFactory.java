/*
 * Keeps one process-wide density and hands out DimensionConverter instances that use it.
 * initialize must run before getInstance is called, or getInstance throws.
 */
package com.garvevo.mobilesdk.publisher.bridge.dimension;

public class DimensionConverterFactory {

    private float density;
    private static DimensionConverterFactory instance;

    private DimensionConverterFactory(float density) {
        this.density = density;
    }

    public static DimensionConverterFactory getInstance() {
        // Nothing creates the instance lazily here; initialize is the only place it is set.
        if (instance == null) {
            throw new IllegalStateException("Please initialize the factory.");
        }
        return instance;
    }

    /**
     * Only the first call takes effect; later calls with a different density are ignored, and the
     * first value stays for the whole process.
     */
    public static void initialize(float density) {
        if (instance == null) {
            instance = new DimensionConverterFactory(density);
        }
    }

    /**
     * Each call returns a new converter that already holds the value in both units.
     */
    public DimensionConverter createConverter(int value, DimensionUnit unit) {
        DimensionConverter converter = new DimensionConverter(density);
        converter.setValue(value, unit);
        return converter;
    }
}
