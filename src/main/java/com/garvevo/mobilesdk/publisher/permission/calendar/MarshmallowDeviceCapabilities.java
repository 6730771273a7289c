/*
 * Capability rules for Android M and later: storage is always reported as allowed without any
 * check, and calendar content is detected by querying the Calendars provider once this app holds
 * read-calendar permission.
 */
package com.garvevo.mobilesdk.publisher.permission.calendar;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract;

import com.garvevo.mobilesdk.publisher.permission.DeviceCapabilities;

/**
 * Android M introduced 'runtime permissions'
 */
@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowDeviceCapabilities extends DeviceCapabilities {

    public MarshmallowDeviceCapabilities(Context context) {
        super(context);
    }

    @Override
    protected void checkStorage(Context context) {
        // Set unconditionally; no permission or feature is consulted on this path.
        storageAllowed = true;
    }

    @Override
    protected boolean hasCalendarEvents(Context context) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // checkSelfPermission, available from API 23, checks only this app's own grant, unlike
            // the calling-or-self variant used in the base class.
            if(context.checkSelfPermission("android.permission.READ_CALENDAR") == PERMISSION_GRANTED){
                cursor = cr.query(CalendarContract.Calendars.CONTENT_URI, new String[] {
                        CalendarContract.Calendars._ID,                 // 0
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,      // 1
                        CalendarContract.Calendars.ACCOUNT_NAME,               // 2
                        CalendarContract.Calendars.ACCOUNT_TYPE                // 3
                }, null, null, null);
            }
            // True as soon as the provider returns at least one calendar row; an empty or null
            // cursor falls through to false.
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } finally {
            // Closes the cursor on both the early return and the fall-through path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }
}
