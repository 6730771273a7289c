package com.garvevo.mobilesdk.publisher.bridge.controllers;

import com.garvevo.mobilesdk.publisher.view.internal.AdView;

/**
 * Types shared between the ad provider and the ad views.
 */
public class BridgeController {

    /**
     * Position and size of the ad container, in pixels.
     */
    public static class Bounds {
        public int width;
        public int height;
        public int x;
        public int y;
    }

    /**
     * Told when an ad view did not finish loading in time.
     */
    public interface TimeoutHandler {
        void onTimeout(AdView adView);
    }
}
