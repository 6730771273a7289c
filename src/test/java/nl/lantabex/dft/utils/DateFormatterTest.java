/*
 * Tests DateFormatter.formatRelativeTimestamp against the app's timestamp strings. Recent times
 * give minutes or hours, and older ones give today, yesterday or a date. The month's-end test
 * changes the default time zone, so restoreZone afterwards puts back the zone that was saved when
 * the test instance was created.
 */
package nl.lantabex.dft.utils;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;

import static org.junit.Assert.assertEquals;

/** Relative timestamps: minutes, hours, today, yesterday (also across a month's end), a date. */
public class DateFormatterTest extends AppTest {

    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void recentArticlesTellMinutesOrHoursAgo() {
        long now = System.currentTimeMillis();
        // The expected strings show a floor of 1 minute (10 seconds gives 1) and hours rounded
        // down (200 minutes gives 3).
        assertEquals(context.getString(R.string.timestamp_minutes, 1L), format(new Date(now - 10000)));
        assertEquals(context.getString(R.string.timestamp_minutes, 25L), format(new Date(now - 25 * 60000)));
        assertEquals(context.getString(R.string.timestamp_hours, 3L), format(new Date(now - 200 * 60000)));
    }

    @Test
    public void onTheFirstOfAMonthTheLastDayOfTheMonthBeforeIsYesterday() {
        // A time zone in which it is now noon on the first of a month
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        long first = today.withDayOfMonth(1).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
        long next = today.withDayOfMonth(1).plusMonths(1).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
        // The offset is the distance from now to the nearer UTC noon on a first of a month, so it
        // is noon on a first in the new zone. For example, at 5 June 10:00 UTC the previous first
        // is 4 d 22 h back and the next first is 25 d 2 h ahead, so the offset is −4 d 22 h. At
        // most about half a month fits in an int of milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((int) (now - first < next - now ? first - now : next - now), "first"));

        // This is 07:15 on the first. at(-1, 20) falls on the last day of the previous month, and
        // three days back must show as a plain date.
        Calendar morning = at(0, 7);
        assertEquals(context.getString(R.string.timestamp_today, morning), format(morning.getTime()));
        Calendar lastEvening = at(-1, 20);
        assertEquals(context.getString(R.string.timestamp_yesterday, lastEvening), format(lastEvening.getTime()));
        Calendar earlier = at(-3, 20);
        assertEquals(context.getString(R.string.timestamp_date, earlier), format(earlier.getTime()));
    }

    /**
     * Uses the current default zone, so it must be called after setDefault. Seconds and
     * milliseconds keep the values of the current time.
     */
    private static Calendar at(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 15);
        return calendar;
    }

    private String format(Date date) {
        return DateFormatter.formatRelativeTimestamp(context, date);
    }
}
