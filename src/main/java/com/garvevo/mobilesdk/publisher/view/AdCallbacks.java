package com.garvevo.mobilesdk.publisher.view;

/**
 * Callback types handed to the app's listener.
 */
public class AdCallbacks {

    /**
     * Handed over with a URL the ad wants to open, so the app can handle the request itself.
     */
    public interface AdRequestCallback {
    }
}
