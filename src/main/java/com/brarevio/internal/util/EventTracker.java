package com.brarevio.internal.util;

import com.brarevio.internal.request.RequestContext;

import java.util.Map;

/**
 * Records SDK usage events ("launch", "error") with their attributes. The SDK maker's usage
 * statistics back end is not part of this app, so the events are written to the log.
 */
public final class EventTracker {
    private static final String TAG = EventTracker.class.getSimpleName();

    private EventTracker() {}

    /**
     * @param sdk   The SDK session the event belongs to.
     * @param event The event name.
     * @param attrs The event's attributes, or null.
     */
    public static void track(RequestContext sdk, String event, Map<String, String> attrs) {
        StringBuilder line = new StringBuilder("Event: ").append(event);
        if (sdk != null) {
            line.append(" app=").append(sdk.getContext().getPackageName());
        }
        if (attrs != null) {
            for (Map.Entry<String, String> attr : attrs.entrySet()) {
                line.append(' ').append(attr.getKey()).append('=').append(attr.getValue());
            }
        }
        Logger.info(TAG, line.toString());
    }
}
