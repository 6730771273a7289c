/*
 * Holds one length in both pixels and device-independent pixels, converted through the screen
 * density given at construction. setValue stores both forms at once, and getValue reads either one
 * back. The constructor is package-private, so instances come from DimensionConverterFactory.
 */
package com.garvevo.mobilesdk.publisher.bridge.dimension;

public class DimensionConverter {

    private float density;
    private int pixels;
    private int dip;

    DimensionConverter(float density) {
        this.density = density;
    }

    /**
     * Both conversions truncate toward zero: at density 2.0, setValue(101, PIXEL) stores 101
     * pixels and 50 dip, so a round trip can lose a pixel.
     */
    public void setValue(int value, DimensionUnit units) {
        switch (units) {
            case PIXEL:
                pixels = value;
                dip = (int) (value / density);
                break;
            case DIP:
                dip = value;
                pixels = (int) (value * density);
                break;
        }
    }

    public int getValue(DimensionUnit units) {
        switch (units) {
            case PIXEL:
                return pixels;
            case DIP:
                return dip;
        }
        // nothing to return
        return 0;
    }
}
