/*
 * Interstitial slot whose ad request is read from the GarvevoInterstitialView layout attributes
 * when the view is inflated from XML.
 */
package com.garvevo.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garvevo.mobilesdk.R;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.config.ConfigParser;

/**
 * Interstitial ad view; its configuration comes from the GarvevoInterstitialView attributes.
 */
public class InterstitialView extends InterstitialContainer {

    private AdRequest adConfiguration;

    /**
     * Created in code, the view parses no attributes, so getAdConfiguration returns null until
     * something else provides a request.
     */
    public InterstitialView(Context context) {
        super(context);
    }

    public InterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adConfiguration = ConfigParser.parseFor(
                context.obtainStyledAttributes(attrs, R.styleable.GarvevoInterstitialView), InterstitialView.class);
    }

    public AdRequest getAdConfiguration() {
        return adConfiguration;
    }
}
