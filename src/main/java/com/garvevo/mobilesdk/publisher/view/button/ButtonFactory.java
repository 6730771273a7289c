/*
 * Abstract factory whose subclasses build a Button for a given Context.
 */
package com.garvevo.mobilesdk.publisher.view.button;

import android.content.Context;
import android.widget.Button;

public abstract class ButtonFactory {
    abstract Button createButton(Context context);
}
