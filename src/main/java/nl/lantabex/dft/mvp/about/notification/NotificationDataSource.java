/*
 * Reads and writes the news and watchlist alert settings; the presenter reads each setter's
 * boolean as success.
 */
package nl.lantabex.dft.mvp.about.notification;

interface NotificationDataSource {

    boolean isNewsAlertEnabled();

    boolean setNewsAlertEnabled(boolean enabled);

    boolean isWatchlistAlertEnabled();
    boolean setWatchlistAlertEnabled(boolean enabled);
}
