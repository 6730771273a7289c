/*
 * Immutable description of a resize: the type, the target size and the offset, all fixed in the
 * constructor. WebAdView first builds one with INLINE type to ask its callback, then a second one
 * carrying the type the callback chose.
 */
package com.garvevo.mobilesdk.publisher.view;

/**
 * A resize the ad asks for: type, size and offset in pixels.
 */
public class ResizeInfo {

    private final ResizeType type;
    private final int width;
    private final int height;
    private final int offsetX;
    private final int offsetY;

    public ResizeInfo(ResizeType type, int width, int height, int offsetX, int offsetY) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public ResizeType getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
