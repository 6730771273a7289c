/*
 * View contract driven by the presenter: the header for logged-in and logged-out users, the
 * account screens, and DataCallback for login requests.
 */
package nl.lantabex.dft.mvp.main;

import com.hannesdorfmann.mosby.mvp.MvpView;

import nl.lantabex.dft.callbacks.DataCallback;
import nl.lantabex.dft.models.UserProfile;

interface DFTMainView extends MvpView, DataCallback {

	void showUser(UserProfile profileResult);

	void showLoggedOutHeader();

	void openNotifications();

	void openMyAccount();
}
