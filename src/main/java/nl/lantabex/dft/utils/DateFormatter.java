/*
 * Formats article dates as text through string resources. The detailed form passes the date
 * straight through. The relative form picks minutes, hours, today, yesterday or a plain date from
 * the gap between now and the date, and from calendar fields.
 */
package nl.lantabex.dft.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import nl.lantabex.dft.R;

public class DateFormatter {

    /**
     * The Date is a format argument, so the resource's own date specifiers decide how it appears.
     */
    public static String formatDetailedDate(final Context context, final Date date) {
        return context.getString(R.string.timestamp_date_detail, date);
    }

    public static String formatRelativeTimestamp(final Context context, final Date date) {
        final long HOURS_4 = 1000 * 60 * 60 * 4;
        final long HOUR_1 = 1000 * 60 * 60;

        Calendar currentTime = GregorianCalendar.getInstance();
        Calendar articleTime = GregorianCalendar.getInstance();
        articleTime.setTime(date);
        Calendar yesterday = (Calendar) currentTime.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        // Elapsed milliseconds. A date in the future gives a negative gap, which falls into the
        // minutes branch and shows as 1 minute.
        final long milis = currentTime.getTimeInMillis() - date.getTime();

        String timestamp;

        // Examples: 30 s ago gives 0 minutes, shown as 1. 90 minutes ago gives 1 hour, because the
        // division truncates. 3 h 59 min gives 3 hours.
        if (milis < HOUR_1) {
            timestamp = formatMinutes(context, milis);
        } else if (milis < HOURS_4) {
            timestamp = formatHours(context, milis);
        } else {
            // From 4 hours on, the wording depends on calendar days rather than elapsed time.
            if (isSameField(articleTime, currentTime, Calendar.YEAR) && isSameField(articleTime, currentTime, Calendar.MONTH)) {
                if (isSameField(articleTime, currentTime, Calendar.DAY_OF_MONTH)) {
                    timestamp = formatToday(context, articleTime);
                } else if (articleTime.get(Calendar.DAY_OF_MONTH) == currentTime.get(Calendar.DAY_OF_MONTH) - 1) { // To tell the user 'yesterday'
                    timestamp = formatYesterday(context, articleTime);
                } else {
                    timestamp = formatDate(context, articleTime);
                }
            } else {
                // Across a month or year boundary, the day-before calendar is compared by year and
                // day of year. So an article from the last day of the previous month still reads
                // as yesterday.
                timestamp = isSameField(articleTime, yesterday, Calendar.YEAR) && isSameField(articleTime, yesterday, Calendar.DAY_OF_YEAR) ? formatYesterday(context, articleTime) : formatDate(context, articleTime);
            }
        }
        return timestamp;
    }

    private static boolean isSameField(Calendar c1, Calendar c2, int field) {
        return c1.get(field) == c2.get(field);
    }

    private static String formatMinutes(final Context context, final long milis) {
        final long minutes = milis / 1000 / 60;
        return context.getString(R.string.timestamp_minutes, Math.max(minutes, 1));
    }

    private static String formatHours(final Context context, final long milis) {
        final long hours = milis / 1000 / 60 / 60;
        return context.getString(R.string.timestamp_hours, hours);
    }

    private static String formatToday(final Context context, final Calendar articleTime) {
        return context.getString(R.string.timestamp_today, articleTime);
    }

    private static String formatYesterday(final Context context, final Calendar articleTime) {
        return context.getString(R.string.timestamp_yesterday, articleTime);
    }

    private static String formatDate(final Context context, final Calendar articleTime) {
        return context.getString(R.string.timestamp_date, articleTime);
    }

}
