package com.brarevio.internal.util;

/**
 * Argument and state checks for the SDK's public entry points.
 */
public final class Assertions {
    private Assertions() {}

    /**
     * @throws IllegalStateException with the given message when the condition is false
     */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
