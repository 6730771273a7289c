package com.garvevo.mobilesdk.publisher.bridge;

/**
 * A native object exposed to the ad's JavaScript.
 */
public interface JsBridge {

    InjectionBuilderFactory getJSBridgeInjectionBuilderFactory();
}
