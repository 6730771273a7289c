package com.garvevo.mobilesdk.publisher.adprovider.net.request;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;

/**
 * Fetches one ad from the ad server. Called on a background thread.
 */
public interface AdRequestExecutor {

    AdResponse requestAd(AdRequest request, Context context, AdContext environment) throws AdRequestException;
}
