/*
 * Provider factory whose load step renders nothing itself: it hands the mediation partner's name
 * to the callback as a custom event and builds no view.
 */
package com.garvevo.mobilesdk.publisher.loader.impl;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.adprovider.AdProviderException;
import com.garvevo.mobilesdk.publisher.adprovider.AdProvider.AdProviderCallback;
import com.garvevo.mobilesdk.publisher.adprovider.factory.AdProviderContext;
import com.garvevo.mobilesdk.publisher.adprovider.factory.BaseAdProviderFactory;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.bridge.controllers.BridgeController;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.DisplayResult;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;

public class AdLoader extends BaseAdProviderFactory
{
    public AdLoader(AdProviderContext adProviderContext)
    {
        super(adProviderContext);
    }

    @Override
    public void loadAd(final AdProviderCallback callback,
                       final Context context, final AdResponse adResponse, AdRequest adRequest,
                       final AdContext adContext, BridgeController.TimeoutHandler timeoutHandler, DisplayResult displayResult)
    {
        try
        {
            // Throws NullPointerException when the response has no mediation partner; that, and
            // any exception thrown inside onCustomEvent itself, reaches the catch below.
            callback.onCustomEvent(adResponse.getMediationPartner().getPartnerName());
        }
        catch (final Exception exception)
        {
            // Failures are reported through onError with ErrorCode.UNDEFINED, wrapping the
            // original exception, instead of propagating to the caller.
            callback.onError(new AdProviderException(ErrorCode.UNDEFINED, exception));
        }
    }

    @Override
    protected AdView createView(Context context, AdResponse adResponse, AdRequest adRequest, AdContext adContext, BridgeController.TimeoutHandler timeoutHandler)
    {
        // Returns null for every input; loadAd in this class never calls it.
        return null;
    }
}
