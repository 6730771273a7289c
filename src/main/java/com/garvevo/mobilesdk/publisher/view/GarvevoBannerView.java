package com.garvevo.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garvevo.mobilesdk.R;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.config.ConfigParser;
import com.garvevo.mobilesdk.publisher.controller.RefreshingAdController;
import com.garvevo.mobilesdk.publisher.info.UserAgentProvider;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;

/**
 * Banner ad slot. The ads come from the configuration set in the layout (GarvevoBannerView
 * attributes) or with setAdConfiguration, and refresh themselves. The app calls onResume when the
 * banner is shown (the first call starts loading) and onPause when it is hidden.
 */
public class GarvevoBannerView extends AdContainer {

    private static final Logger log = Logger.create(GarvevoBannerView.class);

    /**
     * Device monitors shared by every banner of the app.
     */
    private static AdContext sharedAdContext;

    private AdRequest adConfiguration;
    private AdListener listener;
    private RefreshingAdController controller;
    private boolean resumed;

    public GarvevoBannerView(Context context) {
        super(context);
        UserAgentProvider.fetchUserAgent(context);
    }

    public GarvevoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adConfiguration = ConfigParser.parseFor(
                context.obtainStyledAttributes(attrs, R.styleable.GarvevoBannerView), GarvevoBannerView.class);
        UserAgentProvider.fetchUserAgent(context);
    }

    private static synchronized AdContext getSharedAdContext(Context context) {
        if (sharedAdContext == null) {
            sharedAdContext = new AdContext(context);
        }
        return sharedAdContext;
    }

    /**
     * Sets the ad request of this slot. Another request than the current one ends the current
     * ads; the new request loads at once while the slot is resumed, else at the next onResume.
     */
    public void setAdConfiguration(AdRequest adConfiguration) {
        if (controller != null && adConfiguration != this.adConfiguration) {
            controller.destroy();
            controller = null;
            removeAllViews();
        }
        this.adConfiguration = adConfiguration;
        if (resumed && controller == null) {
            onResume();
        }
    }

    /**
     * Sets the listener told about the ads of this slot; null for none.
     */
    public void setViewCallback(AdListener listener) {
        this.listener = listener;
        if (controller != null) {
            controller.setListener(listener != null ? listener : new AdListener());
        }
    }

    /**
     * Starts loading ads at the first call; afterwards shows the slot again after onPause.
     */
    public void onResume() {
        resumed = true;
        if (controller == null) {
            if (adConfiguration == null) {
                log.warn("No ad configuration set, no ad will be loaded.");
                return;
            }
            controller = new RefreshingAdController(getContext(), adConfiguration, getSharedAdContext(getContext()));
            controller.setListener(listener != null ? listener : new AdListener());
            controller.setAdContainer(this);
            controller.requestLoad();
        } else {
            controller.setViewable(true);
            if (controller.getAdView() == null) {
                controller.requestLoad();
            }
        }
    }

    /**
     * The slot is hidden: the refresh timer and the downloads pause until onResume.
     */
    public void onPause() {
        resumed = false;
        if (controller != null) {
            controller.setViewable(false);
        }
    }
}
