/*
 * Wraps android.util.Log so each message is tagged with the class's simple name, carries an SDK
 * version prefix, and is dropped unless the shared minimum level allows it. Instances come only
 * from create, one per class, while the threshold is a static shared by all of them.
 */
package com.garvevo.mobilesdk.publisher.log;

import android.util.Log;

import com.garvevo.mobilesdk.publisher.info.SdkVersion;

public class Logger {

    /**
     * Set to V (1), so every method below prints, since each checks 1 against its own level of 1
     * to 5.
     */
    private static LogLevel minLevel = LogLevel.V;

    private String tag;
    private String prefix = null;

    private Logger(Class<?> clazz) {
        this.tag = clazz.getSimpleName();
        // Built once per instance, so each message costs one concatenation.
        prefix = "[PUBLISHER_" + SdkVersion.getVersion() + "] ";
        
    }

    public static LogLevel getLevel() {
        return minLevel;
    }

    public void debug(String message) {
        // Prints only when the threshold is at or below D; e.g. a threshold of W (4) against D (2)
        // fails, so the message is dropped.
        if (minLevel.getLevel() <= LogLevel.D.getLevel()) {
            Log.d(tag, prefix + message);
        }
    }

    public void verbose(String message) {
        if (minLevel.getLevel() <= LogLevel.V.getLevel()) {
            Log.v(tag, prefix + message);
        }
    }

    public void info(String message) {
        if (minLevel.getLevel() <= LogLevel.I.getLevel()) {
            Log.i(tag, prefix + message);
        }
    }

    public void warn(String message) {
        if (minLevel.getLevel() <= LogLevel.W.getLevel()) {
            Log.w(tag, prefix + message);
        }
    }

    public void error(String message) {
        if (minLevel.getLevel() <= LogLevel.E.getLevel()) {
            Log.e(tag,  prefix + message);
        }
    }

    public void debug(String message, Throwable throwable) {
        if (minLevel.getLevel() <= LogLevel.D.getLevel()) {
            Log.d(tag, prefix + message, throwable);
        }
    }

    public void error(String message, Throwable throwable) {
        if (minLevel.getLevel() <= LogLevel.E.getLevel()) {
            Log.e(tag, prefix + message, throwable);
        }
    }

    public void info(String message, Throwable throwable) {
        if (minLevel.getLevel() <= LogLevel.I.getLevel()) {
            Log.i(tag, prefix + message, throwable);
        }
    }

    public void warn(String message, Throwable throwable) {
        if (minLevel.getLevel() <= LogLevel.W.getLevel()) {
            Log.w(tag, prefix + message, throwable);
        }
    }

    /**
     * Each call builds a new instance; callers keep it in a static field, as MediationReporter
     * does.
     */
    public static Logger create(Class<?> clazz) {
        return new Logger(clazz);
    }

}
