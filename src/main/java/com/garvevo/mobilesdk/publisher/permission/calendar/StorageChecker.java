/*
 * Picks the DeviceCapabilities subclass by the running SDK level, the Marshmallow variant on API
 * 23 and above and the legacy one below, and all checks run inside that constructor call.
 */
package com.garvevo.mobilesdk.publisher.permission.calendar;

import android.content.Context;
import android.os.Build;

import com.garvevo.mobilesdk.publisher.permission.DeviceCapabilities;

public class StorageChecker {
    public static DeviceCapabilities create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new MarshmallowDeviceCapabilities(context);
        }
        return new LegacyDeviceCapabilities(context);
    }
}
