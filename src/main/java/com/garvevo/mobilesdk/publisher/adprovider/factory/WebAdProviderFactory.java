/*
 * Provides the createView step for web-rendered ads: it builds a WebAdView from the context, ad
 * response and request, and BaseAdProviderFactory.loadAd passes that view, or any failure to
 * construct it, on to the callback.
 */
package com.garvevo.mobilesdk.publisher.adprovider.factory;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.bridge.controllers.BridgeController;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.WebAdView;

/**
 * Creates the WebView ad for simple, rich, ORMMA and MRAID ads. Must run on the main thread.
 */
public class WebAdProviderFactory extends BaseAdProviderFactory {

    public WebAdProviderFactory(AdProviderContext adProviderContext) {
        super(adProviderContext);
    }

    @Override
    protected AdView createView(Context context, AdResponse adResponse, AdRequest adRequest,
                                AdContext adContext, BridgeController.TimeoutHandler timeoutHandler) {
        // An exception from the WebAdView constructor is not handled here; loadAd turns it into
        // onError with UNDEFINED.
        return new WebAdView(context, adResponse, adRequest);
    }
}
