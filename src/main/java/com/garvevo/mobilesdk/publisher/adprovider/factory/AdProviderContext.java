package com.garvevo.mobilesdk.publisher.adprovider.factory;

import com.garvevo.mobilesdk.publisher.bridge.controllers.BridgeController;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;

/**
 * What the ad view factories share with their provider: the device monitors and the bounds of
 * the container the ads go into.
 */
public class AdProviderContext {

    private final AdContext adContext;
    private BridgeController.Bounds containerBounds;

    public AdProviderContext(AdContext adContext) {
        this.adContext = adContext;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public BridgeController.Bounds getContainerBounds() {
        return containerBounds;
    }

    public void setContainerBounds(BridgeController.Bounds containerBounds) {
        this.containerBounds = containerBounds;
    }
}
