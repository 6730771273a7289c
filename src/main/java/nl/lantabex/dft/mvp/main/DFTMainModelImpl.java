package nl.lantabex.dft.mvp.main;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;

public class DFTMainModelImpl extends BasePresenter implements DFTMainModel {

	UserPreferences dataManager;
	EdgeRepository preferenceManager;
	@Override
	public void inject(AppComponent injector) {
		injector.inject(this);
	}

	@Override
	public boolean hasWatchlistAccess() {
		return isValid() && dataManager.isWatchlistFlagSet();
	}

	@Override
	public boolean isValid() {
		return dataManager.isUserLocked();
	}

	@Override
	public Observable<LoginResult> loadUser() {
		return dataManager.getLoggedUser();
	}

	@Override
	public void trackScreen(String name) {
		dataManager.setAnalyticsSection(name);
	}
}
