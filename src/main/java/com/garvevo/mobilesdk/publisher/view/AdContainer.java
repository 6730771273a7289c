package com.garvevo.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvevo.mobilesdk.publisher.view.internal.AdView;

/**
 * The layout the ads of one slot are shown in. It remembers the size it was given in the layout
 * (the default size) and the size the current ad resized it to.
 */
public abstract class AdContainer extends RelativeLayout {

    private ViewGroup.LayoutParams defaultLayoutParams;
    private ViewGroup.LayoutParams currentLayoutParams;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the ad view added last, or null if the container is empty
     */
    public View getChild() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public void addAdView(AdView adView) {
        if (adView instanceof View) {
            addView((View) adView);
        }
    }

    /**
     * Taken from the layout params the container has when first asked.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        if (defaultLayoutParams == null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            defaultLayoutParams = params != null
                    ? new ViewGroup.LayoutParams(params.width, params.height)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return defaultLayoutParams;
    }

    public ViewGroup.LayoutParams getCurrentLayoutParams() {
        return currentLayoutParams != null ? currentLayoutParams : getDefaultLayoutParams();
    }

    public void setCurrentLayoutParams(ViewGroup.LayoutParams currentLayoutParams) {
        this.currentLayoutParams = currentLayoutParams;
    }
}
