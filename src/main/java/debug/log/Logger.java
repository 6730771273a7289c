package debug.log;

import timber.log.Timber;

/**
 * Debug log (the watchlist screen logs its ad callbacks here); hands each message to Timber.
 */
public final class Logger {

    public static void log(String message) {
        Timber.d(message);
    }
}
