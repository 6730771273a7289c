package com.garvevo.mobilesdk.publisher.view.internal;

import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.bridge.messages.ErrorEvent;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.ResizeProperties;
import com.garvevo.mobilesdk.publisher.display.model.ResultType;
import com.garvevo.mobilesdk.publisher.view.AdContainer;

/**
 * One delivered ad, shown in an AdContainer. Implementations that are Views get added to the
 * container.
 */
public interface AdView {

    void setClickingEnabled(boolean enabled);

    void setExpandingEnabled(boolean enabled);

    ResultType getAdStatus();

    /**
     * @return the refresh interval in seconds the server sent, or null
     */
    Integer getRefreshInterval();

    AdResponse getAd();

    void setViewable(boolean viewable);

    void setAdViewCallback(AdViewCallback callback);

    /**
     * Loads the ad's content; the callback's onContentLoaded or onLoadError tells the outcome.
     */
    void load(int containerId);

    /**
     * Takes the ad off the screen and frees it.
     */
    void recycle();

    void setAdContainer(AdContainer container);

    AnimationType getAdAnimation();

    void setHardwareAccelerationEnabled(boolean enabled);

    /**
     * Tells the ad's script that one of its calls failed.
     */
    void notifyError(ErrorEvent event);

    /**
     * The ad's script asks for a new size (MRAID resize, in dip).
     */
    void resize(ResizeProperties properties);

    void reportError(String message);
}
