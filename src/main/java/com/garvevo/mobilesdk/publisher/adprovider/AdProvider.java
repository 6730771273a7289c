package com.garvevo.mobilesdk.publisher.adprovider;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.bridge.controllers.BridgeController;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.display.model.DisplayResult;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;

/**
 * Delivers ad views for a request.
 */
public interface AdProvider {

    /**
     * Told the outcome of a request: an ad view ready to load, a custom mediation event, or an
     * error.
     */
    interface AdProviderCallback {

        void onError(AdProviderException e);

        void onAdReceived(AdView adView);

        void onCustomEvent(String partnerName);
    }

    /**
     * Asks for the next ad. The callback may be called on a background thread.
     *
     * @param displayResult how the previous ad of this slot ended up
     */
    void requestAd(AdRequest request, Context context, AdProviderCallback callback, DisplayResult displayResult);

    void pause();

    void resume();

    void destroy();

    void setContainerBounds(BridgeController.Bounds bounds);
}
