package com.garvevo.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Container of interstitial ads. After an error its controller is reset at once, ready for the
 * next request, instead of retrying later.
 */
public abstract class InterstitialContainer extends AdContainer {

    public InterstitialContainer(Context context) {
        super(context);
    }

    public InterstitialContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
