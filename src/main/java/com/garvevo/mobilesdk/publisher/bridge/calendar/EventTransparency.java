/*
 * Lists the values a CalendarEvent's transparency field can take.
 */
package com.garvevo.mobilesdk.publisher.bridge.calendar;

public enum EventTransparency {
    TRANSPARENT, OPAQUE
}
