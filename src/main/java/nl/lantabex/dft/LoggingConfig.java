/*
 * Holds the OkHttp logging level, set to NONE so no HTTP traffic is logged.
 */
package nl.lantabex.dft;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingConfig {
    public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;
}
