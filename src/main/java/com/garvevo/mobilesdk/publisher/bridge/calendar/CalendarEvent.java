/*
 * Holds one calendar event: its text fields, start and end times, status, transparency, an
 * optional RecurrenceRule and a reminder time. It is filled through setters and keeps every value
 * it is given as is. It does no checks, so start may follow end and any field may be null.
 * toString prints every field, including the recurrence through RecurrenceRule.toString, for
 * logging.
 */
package com.garvevo.mobilesdk.publisher.bridge.calendar;

import java.util.Calendar;

public class CalendarEvent {

    private String id;
    private String description;
    private String location;
    private String summary;
    private Calendar start;
    private Calendar end;
    private EventStatus status;
    private EventTransparency transparency;
    /**
     * Null when the event happens once; otherwise RecurrenceRule.toRuleString turns it into a rule
     * string.
     */
    private RecurrenceRule recurrence;
    /**
     * Stored by setReminder and printed by toString; no getter reads it back.
     */
    private Calendar reminder;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public String getSummary() {
        return summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public Calendar getStart() {
        return start;
    }
    public void setStart(Calendar start) {
        this.start = start;
    }
    public Calendar getEnd() {
        return end;
    }
    public void setEnd(Calendar end) {
        this.end = end;
    }
    public EventStatus getStatus() {
        return status;
    }
    public void setStatus(EventStatus status) {
        this.status = status;
    }
    public EventTransparency getTransparency() {
        return transparency;
    }
    public void setTransparency(EventTransparency transparency) {
        this.transparency = transparency;
    }
    public RecurrenceRule getRecurrence() {
        return recurrence;
    }
    public void setRecurrence(RecurrenceRule recurrence) {
        this.recurrence = recurrence;
    }
    public void setReminder(Calendar reminder) {
        this.reminder = reminder;
    }

    @Override
    public String toString() {
        return "W3CCalendarEvent [id=" + id + ", description=" + description
                + ", location=" + location + ", summary=" + summary
                + ", start=" + start + ", end=" + end + ", status=" + status
                + ", transparency=" + transparency + ", recurrence="
                + recurrence + ", reminder=" + reminder + "]";
    }
}
