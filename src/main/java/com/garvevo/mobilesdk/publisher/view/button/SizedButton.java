/*
 * Button whose background is a drawable resource and whose layout params default to a 50dp square
 * for a RelativeLayout. The density is read once from resources and used for every dp conversion.
 */
package com.garvevo.mobilesdk.publisher.view.button;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;

public class SizedButton extends Button {

    private final float density;

    public SizedButton(final Context context, final int drawableId) {
        super(context);
        this.density = this.getResources().getDisplayMetrics().density;
        this.setBackgroundResource(drawableId);
        this.setPadding(0, 0, 0, 0);
        applySize();
    }

    /**
     * Any value other than -1 is taken as pixels and replaces the 50dp default. For example,
     * (context, id, 200, -1) gives 200px by 50dp.
     */
    public SizedButton(final Context context, final int drawableId, final int canvasWidth,
                       final int canvasHeight) {
        this(context, drawableId);
        // -1 keeps the default size for that dimension
        if (canvasWidth != -1) {
            this.getLayoutParams().width = canvasWidth;
        }
        if (canvasHeight != -1) {
            this.getLayoutParams().height = canvasHeight;
        }
    }

    /**
     * Installs fresh params, so any subclass that changes the size must do so after this
     * constructor has run.
     */
    private void applySize() {
        int side = (int) dpToPx(50);
        this.setLayoutParams(new RelativeLayout.LayoutParams(side, side));
    }

    /**
     * Multiplies by the stored density without rounding, and callers cast and truncate: 25dp at
     * density 1.5 is 37.5, used as 37.
     */
    protected float dpToPx(final int dp) {
        return dp * this.density;
    }
}
