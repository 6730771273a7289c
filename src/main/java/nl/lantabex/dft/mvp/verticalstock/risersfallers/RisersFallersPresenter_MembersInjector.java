package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class RisersFallersPresenter_MembersInjector implements MembersInjector<RisersFallersPresenter> {

    private final Provider<GoogleAnalyticsTracker> appComponent;
    private final Provider<WatchlistRepository> dataService;
    private final Provider<UserPreferences> loginManager;

    public RisersFallersPresenter_MembersInjector(
            Provider<GoogleAnalyticsTracker> appComponent,
            Provider<WatchlistRepository> dataService,
            Provider<UserPreferences> loginManager) {
        assert appComponent != null;
        this.appComponent = appComponent;
        assert dataService != null;
        this.dataService = dataService;
        assert loginManager != null;
        this.loginManager = loginManager;
    }

    public static MembersInjector<RisersFallersPresenter> create(
            Provider<GoogleAnalyticsTracker> appComponent,
            Provider<WatchlistRepository> dataService,
            Provider<UserPreferences> loginManager) {
        return new RisersFallersPresenter_MembersInjector(appComponent, dataService, loginManager);
    }

    @Override
    public void injectMembers(RisersFallersPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectAnalytics(instance, appComponent);
        instance.dataService = dataService.get();
        instance.loginManager = loginManager.get();
    }
}
