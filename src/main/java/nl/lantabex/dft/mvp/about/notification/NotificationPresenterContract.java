/*
 * Presenter actions for the alert screen: load each alert's stored state into the view and save a
 * toggled value.
 */
package nl.lantabex.dft.mvp.about.notification;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface NotificationPresenterContract extends MvpPresenter<NotificationView> {

    void updateNewsAlert(boolean enabled);

    void loadWatchlistAlertState();

    void updateWatchlistAlert(boolean enabled);

    void loadNewsAlertState();
}
