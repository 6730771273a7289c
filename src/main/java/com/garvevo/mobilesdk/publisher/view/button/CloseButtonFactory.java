/*
 * Concrete ButtonFactory that builds a new CloseButton on each call and widens createButton to
 * public.
 */
package com.garvevo.mobilesdk.publisher.view.button;

import android.content.Context;
import android.widget.Button;

public class CloseButtonFactory extends ButtonFactory {
    @Override
    public Button createButton(final Context context) {
        return new CloseButton(context);
    }
}
