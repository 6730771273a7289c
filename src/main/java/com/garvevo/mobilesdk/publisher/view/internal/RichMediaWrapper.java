package com.garvevo.mobilesdk.publisher.view.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that holds a rich media ad view while it is shown in the container.
 */
public class RichMediaWrapper extends FrameLayout {

    private View richMediaView;

    public RichMediaWrapper(Context context, View richMediaView) {
        super(context);
        this.richMediaView = richMediaView;
        addView(richMediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getRichMediaView() {
        return richMediaView;
    }

    /**
     * Takes the ad view out of this frame so it can be shown or recycled elsewhere.
     */
    public void detachRichMediaView() {
        if (richMediaView != null) {
            removeView(richMediaView);
        }
    }
}
