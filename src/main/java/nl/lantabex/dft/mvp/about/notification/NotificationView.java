/*
 * View side of the alert screen: set each alert's checked state and report a failed update.
 */
package nl.lantabex.dft.mvp.about.notification;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

interface NotificationView extends MvpLceView<Void> {

    void showError();

    void setWatchlistAlertChecked(boolean checked);

    void setNewsAlertChecked(boolean checked);
}
