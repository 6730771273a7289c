package com.garvevo.mobilesdk.publisher.view;

/**
 * How an ad is resized: inside the layout (the container grows) or over the content.
 */
public enum ResizeType {
    INLINE,
    OVERLAY
}
