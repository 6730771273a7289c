package nl.lantabex.dft.mvp.watchlist;

import timber.log.Timber;

/**
 * Debug log of the watchlist screen's ad callbacks; hands each message to Timber.
 */
final class Logger {

    static void log(String message) {
        Timber.d(message);
    }
}
