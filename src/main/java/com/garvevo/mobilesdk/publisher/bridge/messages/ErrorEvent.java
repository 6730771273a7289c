package com.garvevo.mobilesdk.publisher.bridge.messages;

/**
 * An error reported back to the ad's JavaScript: what went wrong and which action failed.
 */
public class ErrorEvent {

    private final String message;
    private final String action;

    private ErrorEvent(String message, String action) {
        this.message = message;
        this.action = action;
    }

    public static ErrorEvent create(String message, String action) {
        return new ErrorEvent(message, action);
    }

    public String getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }
}
