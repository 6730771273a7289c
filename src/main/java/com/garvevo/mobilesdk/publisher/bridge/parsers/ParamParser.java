/*
 * Converts the JSON strings of the MRAID calls into model objects: a CalendarEvent with an
 * optional nested RecurrenceRule, or ResizeProperties. Each parser builds a fresh object and sets
 * only the keys present, so absent keys keep the model's own values. A missing required key or a
 * value of the wrong type throws JSONException, and date strings go through CalendarUtils.parse,
 * whose ParseException propagates.
 */
package com.garvevo.mobilesdk.publisher.bridge.parsers;

import com.garvevo.mobilesdk.publisher.bridge.calendar.CalendarEvent;
import com.garvevo.mobilesdk.publisher.bridge.calendar.CalendarUtils;
import com.garvevo.mobilesdk.publisher.bridge.calendar.EventStatus;
import com.garvevo.mobilesdk.publisher.bridge.calendar.EventTransparency;
import com.garvevo.mobilesdk.publisher.bridge.calendar.RecurrenceRule;
import com.garvevo.mobilesdk.publisher.display.model.ResizeProperties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Parses the JSON parameters of the MRAID calls (createCalendarEvent, resize).
 */
public final class ParamParser {

    private ParamParser() {
    }

    public static CalendarEvent parseCalendarEvent(String json) throws JSONException, ParseException {
        JSONObject object = new JSONObject(json);
        CalendarEvent event = new CalendarEvent();
        if (object.has("id")) {
            event.setId(object.getString("id"));
        }
        if (object.has("description")) {
            event.setDescription(object.getString("description"));
        }
        if (object.has("location")) {
            event.setLocation(object.getString("location"));
        }
        if (object.has("summary")) {
            event.setSummary(object.getString("summary"));
        }
        // start is the only required key here; getString throws JSONException when it is missing,
        // and the reminder offset below relies on start being set.
        event.setStart(CalendarUtils.parse(object.getString("start")));
        if (object.has("end")) {
            event.setEnd(CalendarUtils.parse(object.getString("end")));
        }
        if (object.has("status")) {
            // Names are upper-cased with Locale.US so that lower-case input matches the constants
            // on every device locale, including Turkish, where default upper-casing would produce
            // a dotted capital I. An unknown name makes valueOf throw IllegalArgumentException,
            // which is not among the declared exceptions.
            event.setStatus(EventStatus.valueOf(object.getString("status").toUpperCase(Locale.US)));
        }
        if (object.has("transparency")) {
            event.setTransparency(EventTransparency.valueOf(object.getString("transparency").toUpperCase(Locale.US)));
        }
        if (object.has("reminder")) {
            // getString also accepts a JSON number and returns its text, so both 900000 and
            // "900000" take the offset path.
            String reminder = object.getString("reminder");
            try {
                // a number is the offset in milliseconds from the start of the event
                long offset = Long.parseLong(reminder);
                // The start is cloned so that shifting the reminder does not move the event start;
                // for example, an offset of -900000 puts the reminder 15 minutes before the start.
                Calendar reminderTime = (Calendar) event.getStart().clone();
                reminderTime.setTimeInMillis(reminderTime.getTimeInMillis() + offset);
                event.setReminder(reminderTime);
            } catch (NumberFormatException e) {
                // Anything that is not a whole number, such as a date string or 1.5, is read as a
                // date instead, so a malformed value can end in ParseException.
                event.setReminder(CalendarUtils.parse(reminder));
            }
        }
        if (object.has("recurrence")) {
            event.setRecurrence(parseRecurrenceRule(object.getJSONObject("recurrence")));
        }
        return event;
    }

    /**
     * Public entry point for a recurrence given as its own JSON string; parseCalendarEvent calls
     * the private overload on the nested object directly.
     */
    public static RecurrenceRule parseRecurrenceRule(String json) throws JSONException, ParseException {
        return parseRecurrenceRule(new JSONObject(json));
    }

    private static RecurrenceRule parseRecurrenceRule(JSONObject object) throws JSONException, ParseException {
        RecurrenceRule rule = new RecurrenceRule();
        if (object.has("frequency")) {
            rule.setFrequency(RecurrenceRule.Frequency.valueOf(object.getString("frequency").toUpperCase(Locale.US)));
        }
        if (object.has("interval")) {
            rule.setInterval(object.getInt("interval"));
        }
        if (object.has("expires")) {
            rule.setExpires(CalendarUtils.parse(object.getString("expires")));
        }
        if (object.has("exceptionDates")) {
            JSONArray dates = object.getJSONArray("exceptionDates");
            // Exception dates keep their array order, and an empty array sets an empty array
            // rather than leaving the field unset.
            Calendar[] exceptionDates = new Calendar[dates.length()];
            for (int i = 0; i < dates.length(); i++) {
                exceptionDates[i] = CalendarUtils.parse(dates.getString(i));
            }
            rule.setExceptionDates(exceptionDates);
        }
        if (object.has("daysInWeek")) {
            rule.setDaysInWeek(toIntArray(object.getJSONArray("daysInWeek")));
        }
        if (object.has("daysInMonth")) {
            rule.setDaysInMonth(toIntArray(object.getJSONArray("daysInMonth")));
        }
        if (object.has("daysInYear")) {
            rule.setDaysInYear(toIntArray(object.getJSONArray("daysInYear")));
        }
        if (object.has("weeksInMonth")) {
            rule.setWeeksInMonth(toIntArray(object.getJSONArray("weeksInMonth")));
        }
        if (object.has("monthsInYear")) {
            rule.setMonthsInYear(toIntArray(object.getJSONArray("monthsInYear")));
        }
        return rule;
    }

    public static ResizeProperties parseResize(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ResizeProperties properties = new ResizeProperties();
        // width and height are required and throw JSONException when missing; the offsets, the
        // close position and the off-screen flag are optional.
        properties.setWidth(object.getInt("width"));
        properties.setHeight(object.getInt("height"));
        if (object.has("offsetX")) {
            properties.setOffsetX(object.getInt("offsetX"));
        }
        if (object.has("offsetY")) {
            properties.setOffsetY(object.getInt("offsetY"));
        }
        if (object.has("customClosePosition")) {
            properties.setCustomClosePosition(
                    ResizeProperties.ClosePosition.fromString(object.getString("customClosePosition")));
        }
        if (object.has("allowOffscreen")) {
            properties.setAllowOffscreen(object.getBoolean("allowOffscreen"));
        }
        return properties;
    }

    /**
     * Every element must be an integer or a numeric string, otherwise JSONException is thrown; for
     * example, [1, 3, 5] gives {1, 3, 5}.
     */
    private static int[] toIntArray(JSONArray array) throws JSONException {
        int[] values = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.getInt(i);
        }
        return values;
    }
}
