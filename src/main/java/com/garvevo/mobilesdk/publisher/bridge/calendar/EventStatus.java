/*
 * Lists the values a CalendarEvent's status field can take.
 */
package com.garvevo.mobilesdk.publisher.bridge.calendar;

public enum EventStatus {
    PENDING, TENTATIVE, CONFIRMED, CANCELLED
}
