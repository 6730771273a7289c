/*
 * Describes how an event repeats and renders that as a semicolon-separated rule string. Callers
 * set any subset of fields; toRuleString then writes FREQ, INTERVAL, UNTIL and the BY lists in a
 * fixed order, skipping null ones. UNTIL is formatted by CalendarUtils.format, so it is always in
 * UTC. toString dumps every field, including exceptionDates, which toRuleString never writes.
 */
package com.garvevo.mobilesdk.publisher.bridge.calendar;

import java.util.Arrays;
import java.util.Calendar;

public class RecurrenceRule {

    public enum Frequency {
        /**
         * name() of these constants is written verbatim after FREQ=, so renaming one changes the
         * output.
         */
        SECONDLY, MINUTELY, HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY
    };
    public enum Weekday {
        SU, MO, TU, WE, TH, FR, SA
    };

    /**
     * Maps daysInWeek entries to day codes by index: 0 is SU through 6 is SA. Any entry outside 0
     * to 6 throws ArrayIndexOutOfBoundsException in toRuleString.
     */
    private static final Weekday[] WEEKDAYS =
            new Weekday[] { Weekday.SU, Weekday.MO, Weekday.TU, Weekday.WE, Weekday.TH,
                    Weekday.FR, Weekday.SA };

    private Frequency frequency;
    /**
     * Defaults to 1, and toRuleString writes INTERVAL only when the value is above 1, so 1 and any
     * lower value produce no INTERVAL part.
     */
    private int interval = 1;
    private Calendar expires;
    private Calendar[] exceptionDates;

    private int[] daysInWeek;
    private int[] daysInMonth;
    private int[] daysInYear;
    private int[] weeksInMonth;
    private int[] monthsInYear;

    public void setFrequency(Frequency frequency) {
        this.frequency = frequency;
    }
    public void setInterval(int interval) {
        this.interval = interval;
    }
    public void setExpires(Calendar expires) {
        this.expires = expires;
    }
    public void setExceptionDates(Calendar[] exceptionDates) {
        this.exceptionDates = exceptionDates;
    }
    public void setDaysInWeek(int[] daysInWeek) {
        this.daysInWeek = daysInWeek;
    }
    public void setDaysInMonth(int[] daysInMonth) {
        this.daysInMonth = daysInMonth;
    }
    public void setDaysInYear(int[] daysInYear) {
        this.daysInYear = daysInYear;
    }
    public void setWeeksInMonth(int[] weeksInMonth) {
        this.weeksInMonth = weeksInMonth;
    }
    public void setMonthsInYear(int[] monthsInYear) {
        this.monthsInYear = monthsInYear;
    }

    @Override
    public String toString() {
        return "CalendarRepeatRule [frequency=" + frequency
                + ", interval=" + interval
                + ", expires=" + expires
                + ", exceptionDates=" + Arrays.toString(exceptionDates)
                + ", daysInWeek=" + Arrays.toString(daysInWeek)
                + ", daysInMonth=" + Arrays.toString(daysInMonth)
                + ", daysInYear=" + Arrays.toString(daysInYear)
                + ", weeksInMonth=" + Arrays.toString(weeksInMonth)
                + ", monthsInYear=" + Arrays.toString(monthsInYear) + "]";
    }

    /**
     * For example, WEEKLY with interval 2 and daysInWeek {1,3} gives
     * FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE. The ";" before each later part depends on multiple,
     * which only a non-null frequency sets, so without FREQ the parts are joined with no
     * separator. An empty array still writes its key with nothing after the "=".
     */
    public String toRuleString() {
        StringBuilder ruleString = new StringBuilder();
        boolean multiple = false;
        if (frequency != null) {
            ruleString.append("FREQ=" + frequency.name());
            multiple = true;
        }
        if (interval > 1) {
            if (multiple) {
                ruleString.append(";");
            }
            ruleString.append("INTERVAL=" + interval);
        }
        if (expires != null) {
            if (multiple) {
                ruleString.append(";");
            }
            ruleString.append("UNTIL=" + CalendarUtils.format(expires));
        }
        if (monthsInYear != null) {
            if (multiple) {
                ruleString.append(";");
            }
            ruleString.append("BYMONTH=");
            for (int i = 0; i < monthsInYear.length; i++) {
                ruleString.append("" + monthsInYear[i]);
                if (i < monthsInYear.length - 1) {
                    ruleString.append(",");
                }
            }
        }
        if (daysInWeek != null) {
            if (multiple) {
                ruleString.append(";");
            }
            ruleString.append("BYDAY=");
            for (int i = 0; i < daysInWeek.length; i++) {
                ruleString.append(WEEKDAYS[daysInWeek[i]].name());
                if (i < daysInWeek.length - 1) {
                    ruleString.append(",");
                }
            }
        }
        if (daysInMonth != null) {
            if (multiple) {
                ruleString.append(";");
            }
            ruleString.append("BYMONTHDAY=");
            for (int i = 0; i < daysInMonth.length; i++) {
                ruleString.append("" + daysInMonth[i]);
                if (i < daysInMonth.length - 1) {
                    ruleString.append(",");
                }
            }
        }
        if (daysInYear != null) {
            if (multiple) {
                ruleString.append(";");
            }
            ruleString.append("BYYEARDAY=");
            for (int i = 0; i < daysInYear.length; i++) {
                ruleString.append("" + daysInYear[i]);
                if (i < daysInYear.length - 1) {
                    ruleString.append(",");
                }
            }
        }
        if (weeksInMonth != null) {
            if (multiple) {
                ruleString.append(";");
            }
            // Week n of the month is its days 7n-6 to 7n; week -n counts the same from the month's end.
            ruleString.append("BYMONTHDAY=");
            for (int i = 0; i < weeksInMonth.length; i++) {
                int first = weeksInMonth[i] > 0 ? 7 * weeksInMonth[i] - 6 : 7 * weeksInMonth[i];
                for (int day = first; day < first + 7; day++) {
                    ruleString.append("" + day);
                    if (i < weeksInMonth.length - 1 || day < first + 6) {
                        ruleString.append(",");
                    }
                }
            }
        }
        return ruleString.toString();
    }
}
