/*
 * The constructor sets the corner placement, the transparent background and zero padding, so the
 * button can be added to a RelativeLayout straight away. Its size is computed from the window's
 * display density once, at construction. The background drawable is kept in a field but is not
 * read again in this class.
 */
package com.garvevo.mobilesdk.publisher.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garvevo.mobilesdk.publisher.log.Logger;

/**
 * Transparent 50dp button aligned to the top right corner of its relative layout.
 */
class CornerButton extends Button {

    private static final Logger logger = Logger.create(CornerButton.class);

    private ColorDrawable background;

    public CornerButton(final Context context) {
        super(context);
        layoutCorner();
        applyBackground();
        // Clearing the default padding keeps content from being inset within the 50dp touch area.
        setPadding(0, 0, 0, 0);
    }

    private void layoutCorner() {
        int size = sizeInPixels();
        RelativeLayout.LayoutParams layoutParameters =
                new RelativeLayout.LayoutParams(size, size);
        layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        this.setLayoutParams(layoutParameters);
    }

    /**
     * Converts 50dp to pixels using the default display's density read through the WindowManager.
     * The cast truncates, so density 2.0 gives 100px, 1.5 gives 75px and 1.33 gives 66px.
     */
    private int sizeInPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return (int) (metrics.density * 50.0f);
    }

    private void applyBackground() {
        background = new ColorDrawable(Color.TRANSPARENT);
        // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(background);
        } else {
            setBackground(background);
        }
    }
}
