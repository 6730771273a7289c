package com.garvevo.mobilesdk.publisher.view.button;

import android.content.Context;
import android.widget.Button;

/**
 * Creates close buttons with the drawable and size given in the view's XML attributes.
 */
public class SizedCloseButtonFactory extends ButtonFactory {

    private final int drawableResId;
    private final int width;
    private final int height;

    public SizedCloseButtonFactory(final int drawableResId, final int width, final int height) {
        this.drawableResId = drawableResId;
        this.width = width;
        this.height = height;
    }

    @Override
    Button createButton(final Context context) {
        return new SizedButton(context, drawableResId, width, height);
    }
}
