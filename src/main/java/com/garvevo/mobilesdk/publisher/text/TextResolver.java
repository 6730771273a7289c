/*
 * Looks up user-facing texts, preferring a string the host app defines under the same resource
 * name and otherwise falling back to the SDK's own string. Each TextKey pairs that app-side name
 * with the SDK's resource id.
 */
package com.garvevo.mobilesdk.publisher.text;

import android.content.Context;

import com.garvevo.mobilesdk.R;

import java.lang.reflect.Field;

public class TextResolver {

    public enum TextKey {
        TXT_NO_NETWORK("garvevo_no_network", R.string.garvevo_no_network),
        TXT_CONFIRM("garvevo_confirm", R.string.garvevo_confirm),
        TXT_DONT_ALLOW("garvevo_dont_allow", R.string.garvevo_dont_allow),
        TXT_LOCATION_PERMISSION_PROMPT("garvevo_location_permission_prompt", R.string.garvevo_location_permission_prompt),
        TXT_STORE_PICTURE_ALERT("garvevo_store_picture_prompt", R.string.garvevo_store_picture_prompt),
        TXT_STORE_SCREENSHOT_ALERT("garvevo_store_screenshot_prompt", R.string.garvevo_store_screenshot_prompt),
        TXT_TAKE_PHOTO_ALERT("garvevo_take_picture_prompt", R.string.garvevo_take_picture_prompt),
        TXT_CREATE_CALENDAR_EVENT_ALERT("garvevo_create_calendar_event", R.string.garvevo_create_calendar_event),
        TXT_COUNTDOWN_LABEL("garvevo_label_format", R.string.garvevo_label_format),
        /**
         * The app-side name here is debug_mode_description_title, which differs from the name of
         * the SDK resource it falls back to.
         */
        TXT_DEBUG_LANDING_PAGE("debug_mode_description_title", R.string.garvevo_debug_mode_description_title);

        private String resourceName;
        private int resId;

        TextKey(String resourceName, int resId) {
            this.resourceName = resourceName;
            this.resId = resId;
        }
    }

    public String resolveText(final Context context, final TextKey key) {

        String resolvedText = null;

        try {
            // Reflects on the app's generated R$string class, found through the package name, and
            // reads the static int field named after the key; if the class or field is absent,
            // control drops into the fallback.
            final String resourceClassName = context.getPackageName() + ".R$string";
            final Class<?> resourceClass = Class.forName(resourceClassName);
            final Field field = resourceClass.getField(key.resourceName);
            final Integer intValue = (Integer) field.get(null);
            // getText returns a CharSequence, so styled text fails the String cast; that failure
            // is caught and also falls back to the SDK string.
            resolvedText = (String) context.getResources().getText(intValue);

        } catch (Exception e) {
            //ignore - it appears the app does not store the string in its own resources, fallback to SDK
            resolvedText = context.getResources().getString(key.resId);
        }

        return resolvedText;
    }

}
