/*
 * Receives what a rich media bridge asks of the ad: expanding with a URL, properties and response
 * type, resizing, and audio playback.
 */
package com.garvevo.mobilesdk.publisher.bridge.controllers;

import com.garvevo.mobilesdk.publisher.display.model.AdResponseType;

/**
 * Ad actions the rich media bridges ask for.
 */
public interface AdController {

    void expand(String url, String properties, AdResponseType type);

    void resize(int width, int height);

    void playAudio(String url, boolean loop, boolean stop, boolean showControls, boolean autoPlay,
                   String stopStyle, String startStyle);
}
