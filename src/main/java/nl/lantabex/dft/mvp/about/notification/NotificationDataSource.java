package nl.lantabex.dft.mvp.about.notification;

interface NotificationDataSource {

    boolean isWatchlistAlertEnabled();

    boolean setWatchlistAlertEnabled(boolean enabled);

    boolean areNotificationsEnabled();
    boolean setNotificationsEnabled(boolean enabled);
}
