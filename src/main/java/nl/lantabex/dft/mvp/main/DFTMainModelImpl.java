/*
 * Model for the main screen that answers every query from the injected UserPreferences.
 */
package nl.lantabex.dft.mvp.main;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;

public class DFTMainModelImpl extends BasePresenter implements DFTMainModel {

	/**
	 * Set by the members injector; every method here reads it, so injection must happen before any
	 * method is used.
	 */
	UserPreferences preferences;
	EdgeRepository edgeRepository;
	@Override
	public void inject(AppComponent injector) {
		injector.inject(this);
	}

	/**
	 * True only when isValid holds and the watchlist flag is set; the flag on its own yields
	 * false.
	 */
	@Override
	public boolean hasWatchlistAccess() {
		return isValid() && preferences.isWatchlistFlagSet();
	}

	/**
	 * Validity is the locked-user state reported by the preferences; the presenter uses this
	 * result to decide between opening a feature and asking for login.
	 */
	@Override
	public boolean isValid() {
		return preferences.isUserLocked();
	}

	@Override
	public Observable<LoginResult> loadUser() {
		return preferences.getLoggedUser();
	}

	@Override
	public void setAnalyticsSection(String section) {
		preferences.setAnalyticsSection(section);
	}
}
