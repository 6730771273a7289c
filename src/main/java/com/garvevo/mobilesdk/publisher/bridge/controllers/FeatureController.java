package com.garvevo.mobilesdk.publisher.bridge.controllers;

/**
 * Device features the rich media bridges ask for.
 */
public interface FeatureController {

    void createEvent(String date, String title, String id);
}
