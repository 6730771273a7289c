package com.garvevo.mobilesdk.publisher.view;

/**
 * Listener for timed ads, which also learn when the ad was taken away.
 */
public class DefaultAdListener extends AdListener {

    public void onAdDismissed() {
    }
}
