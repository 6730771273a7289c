/*
 * Base of the ad view factories: a subclass supplies only createView, and loadAd wraps it so the
 * provider callback learns the outcome through either onAdReceived or onError. The
 * AdProviderContext is passed in at construction and is reachable by subclasses through
 * getAdProviderContext.
 */
package com.garvevo.mobilesdk.publisher.adprovider.factory;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.adprovider.AdProvider.AdProviderCallback;
import com.garvevo.mobilesdk.publisher.adprovider.AdProviderException;
import com.garvevo.mobilesdk.publisher.bridge.controllers.BridgeController;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.DisplayResult;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;

/**
 * Turns a downloaded ad into what the provider's callback expects. By default it creates the ad
 * view and hands it over.
 */
public abstract class BaseAdProviderFactory {

    private final AdProviderContext adProviderContext;

    public BaseAdProviderFactory(AdProviderContext adProviderContext) {
        this.adProviderContext = adProviderContext;
    }

    protected AdProviderContext getAdProviderContext() {
        return adProviderContext;
    }

    public void loadAd(AdProviderCallback callback, Context context, AdResponse adResponse, AdRequest adRequest,
                       AdContext adContext, BridgeController.TimeoutHandler timeoutHandler, DisplayResult displayResult) {
        // Any Exception from createView, and also one thrown by onAdReceived itself, lands in the
        // catch and reaches the callback as onError with UNDEFINED and the cause; Errors are not
        // caught.
        try {
            AdView adView = createView(context, adResponse, adRequest, adContext, timeoutHandler);
            // A null view counts as a failure with no cause, so a subclass may return null to
            // signal that it cannot build the ad.
            if (adView == null) {
                callback.onError(new AdProviderException(ErrorCode.UNDEFINED, null));
            } else {
                callback.onAdReceived(adView);
            }
        } catch (Exception e) {
            callback.onError(new AdProviderException(ErrorCode.UNDEFINED, e));
        }
    }

    protected abstract AdView createView(Context context, AdResponse adResponse, AdRequest adRequest,
                                         AdContext adContext, BridgeController.TimeoutHandler timeoutHandler);
}
