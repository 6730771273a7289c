package nl.lantabex.dft.mvp.about.notification;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface NotificationPresenterContract extends MvpPresenter<NotificationView> {

    void updateWatchlistAlert(boolean alert);

    void loadNotificationState();

    void updateNotifications(boolean notification);

    void loadWatchlistState();
}
