/*
 * Pairs each of five event kinds with a lowercase name that getEventName returns.
 */
package com.garvevo.mobilesdk.publisher.display.model;

public enum OfflineEventType
{
    CLICK("adclick"),
    VIEW("adcount"),
    LINK("adlink"),
    PERF("adperf"),
    OTHER("other");

    private String eventName;

    private OfflineEventType(String eventName)
    {
        this.eventName = eventName;
    }

    public String getEventName()
    {
        return eventName;
    }
}
