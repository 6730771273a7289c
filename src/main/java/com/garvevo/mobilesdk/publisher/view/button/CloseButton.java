/*
 * Close button using the SDK close drawable, shrunk from SizedButton's 50dp square to 25dp, with
 * white 12sp text.
 */
package com.garvevo.mobilesdk.publisher.view.button;

import android.content.Context;
import android.graphics.Color;

import com.garvevo.mobilesdk.R;

class CloseButton extends SizedButton {

    public CloseButton(final Context context) {
        super(context, R.drawable.publisher_sdk_close_button_drawable);
        applySize();
        this.setTextColor(Color.WHITE);
        this.setTextSize(12);
    }

    /**
     * Edits the layout params SizedButton installed, so it must run after the super constructor.
     */
    private void applySize() {
        this.getLayoutParams().width = (int) dpToPx(25);
        this.getLayoutParams().height = (int) dpToPx(25);
    }
}
