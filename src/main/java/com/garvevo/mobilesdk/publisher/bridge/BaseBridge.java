/*
 * Base for the JavaScript bridges. A subclass receives an AdController for ad actions such as
 * expand, resize and audio, and a FeatureController for device features, and reaches both only
 * through the protected getters.
 */
package com.garvevo.mobilesdk.publisher.bridge;

import com.garvevo.mobilesdk.publisher.bridge.controllers.AdController;
import com.garvevo.mobilesdk.publisher.bridge.controllers.FeatureController;

/**
 * Holds the controllers a JavaScript bridge passes the ad's calls to.
 */
public abstract class BaseBridge {

    private final AdController adController;
    private final FeatureController featureController;

    public BaseBridge(AdController adController, FeatureController featureController) {
        this.adController = adController;
        this.featureController = featureController;
    }

    protected AdController getAdController() {
        return adController;
    }

    protected FeatureController getFeatureController() {
        return featureController;
    }
}
