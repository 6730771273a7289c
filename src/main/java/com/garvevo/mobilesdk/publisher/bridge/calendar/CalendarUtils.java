/*
 * Converts between Calendar values and the date strings used by calendar events. format renders an
 * instant as a compact UTC stamp, and parse chooses a SimpleDateFormat pattern from the input's
 * length alone. RecurrenceRule relies on format for its UNTIL part.
 */
package com.garvevo.mobilesdk.publisher.bridge.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class CalendarUtils {

    public static String format(Calendar calendar){
        Date date = calendar.getTime();
        // A new formatter is built on each call, so no formatter state is shared between callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        // the "Z" suffix marks the value as UTC
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date) + "Z";
    }

    /**
     * Length is the only thing that selects a pattern, so a string of a listed length in another
     * shape fails inside SimpleDateFormat.parse with a ParseException.
     */
    public static Calendar parse(String date) throws ParseException {
        Calendar calendar = GregorianCalendar.getInstance();
        switch (date.length()) {
            case 10: // try with "yyyy-MM-dd"
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
                break;
            // 17 characters means 16 of date and time plus one more, which the replace below turns
            // from Z into +00:00.
            case 17: // try with "yyyy-MM-dd[SPACE]HH:mm[TZ]"
                date = date.replace("Z", "+00:00");
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd' 'HH:mmZ").parse(date));
                break;
            case 22: // try with "yyyy-MM-dd'T'HH:mm[TZ]"
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ").parse(date));
                break;
            case 29: // try with "yyyy-MM-dd'T'HH:mm:ss.SSS[TZ]"
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(date));
                break;
            default: // try with "yyyy-MM-dd'T'HH:mm:ss[TZ]"
                date = date.replace("Z", "+00:00");
                try {
                    // Turns a colon offset into the form the Z pattern reads:
                    // 2012-01-01T10:30:00+01:00 (25 chars) minus index 22 gives ...+0100. Input
                    // shorter than 23 chars makes substring throw, which is reported as a
                    // ParseException.
                    date = date.substring(0, 22) + date.substring(23);
                } catch (IndexOutOfBoundsException e) {
                    throw new ParseException("Invalid length", 0);
                }
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(date));
                break;
        }
        return calendar;
    }
}
