/*
 * Presenter contract for the main screen: account clicks that depend on login, the watchlist
 * check, login, email and link helpers, user loading and analytics section updates.
 */
package nl.lantabex.dft.mvp.main;

import android.content.Context;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import nl.lantabex.dft.models.enums.AccountLink;
import nl.lantabex.dft.ui.base.BaseActivity;

interface DFTMainPresenter extends MvpPresenter<DFTMainView> {
	void onNotificationsClicked();

	void onMyAccountClicked();

	boolean shouldShowWatchlist();

	void openLogin(BaseActivity activity);

	void sendEmail(Context context, AccountLink accountLink);

	String getUrl(Context context, AccountLink accountLink);

	void loadUser();

	void setAnalyticsSection(String section);
}
