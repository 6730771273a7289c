/*
 * Static wrappers that send SDK messages to the Android log at debug, info, warning or error
 * level.
 */
package com.brarevio.internal.util;

import android.util.Log;

/**
 * The SDK's logging, written to the Android log.
 */
public final class Logger {
    private Logger() {}

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Both log overloads write at debug level, the same as debug; the second also passes the
     * throwable so its stack trace is logged.
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }
}
