/*
 * Checks that a calendar event asked for by ad script off the main thread becomes a confirmation
 * dialog and, once confirmed, a calendar intent with the event's title and a recurrence rule. Any
 * throwable from the script thread is captured and must be absent.
 */
package com.garvevo.mobilesdk.publisher.bridge.mraid;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import nl.lantabex.dft.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MraidBridgeTest extends AppTest {

    @Test
    public void calendarEventAskedFromTheScriptThreadOpensTheCalendarOnConfirm() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MraidBridge bridge = new MraidBridge(null, null, null, activity);
        // Holds what the script thread threw, since an assertion failing on that thread would not
        // fail the test.
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        // JavaScript interface methods run on the WebView's bridge thread, which has no looper.
        Thread script = new Thread(new Runnable() {
            @Override public void run() {
                try {
                    bridge.createCalendarEvent("{\"summary\":\"Results\",\"start\":\"2024-05-01\"}",
                            "{\"frequency\":\"monthly\",\"daysInWeek\":[1],\"weeksInMonth\":[2,-1]}");
                } catch (Throwable e) {
                    failure.set(e);
                }
            }
        });
        script.start();
        script.join();
        assertNull(failure.get());
        // Idles the main looper so anything the bridge posted, such as the dialog, exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals("Results", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // Day 1 of the week is expected as MO, week 2 of the month as days 8 to 14 and week -1 as
        // the last seven days, -7 to -1.
        assertEquals("FREQ=MONTHLY;BYDAY=MO;BYMONTHDAY=8,9,10,11,12,13,14,-7,-6,-5,-4,-3,-2,-1",
                calendar.getStringExtra(CalendarContract.Events.RRULE));
    }
}
