/*
 * Creates corner buttons in two ways: as an invisible CornerButton, or as whatever button the
 * provider's close-button factory builds, re-pinned to the top right of a RelativeLayout.
 */
package com.garvevo.mobilesdk.publisher.view.button;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garvevo.mobilesdk.publisher.config.ButtonFactoryProvider;

public class CornerButtonFactory {

    private ButtonFactoryProvider provider;

    public CornerButtonFactory(final ButtonFactoryProvider provider) {
        this.provider = provider;
    }

    public Button createButton(final Context context) {
        return new CornerButton(context);
    }

    public Button createPositionedButton(final Context context) {
        Button button = provider.getCloseButtonFactory().createButton(context);
        // Copies the button's existing width and height into new RelativeLayout params, so
        // alignment rules can be added without losing its size. This requires the factory to have
        // set layout params already, as SizedButton does.
        RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(button.getLayoutParams());
        layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        button.setLayoutParams(layoutParameters);
        return button;
    }
}
