/*
 * Sets a RisersFallersModelImpl's tracker, watchlistRepository and preferences from three
 * providers. The constructor and create only keep the providers. injectMembers passes the tracker
 * provider to PresenterMembersInjector, then assigns the two package fields with a get on each
 * provider.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class RisersFallersModelImpl_MembersInjector implements MembersInjector<RisersFallersModelImpl> {

    private final Provider<GoogleAnalyticsTracker> trackerProvider;
    private final Provider<WatchlistRepository> watchlistRepositoryProvider;
    private final Provider<UserPreferences> preferencesProvider;

    public RisersFallersModelImpl_MembersInjector(
            Provider<GoogleAnalyticsTracker> trackerProvider,
            Provider<WatchlistRepository> watchlistRepositoryProvider,
            Provider<UserPreferences> preferencesProvider) {
        // Null checks take effect only with Java assertions enabled.
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert watchlistRepositoryProvider != null;
        this.watchlistRepositoryProvider = watchlistRepositoryProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<RisersFallersModelImpl> create(
            Provider<GoogleAnalyticsTracker> trackerProvider,
            Provider<WatchlistRepository> watchlistRepositoryProvider,
            Provider<UserPreferences> preferencesProvider) {
        return new RisersFallersModelImpl_MembersInjector(trackerProvider, watchlistRepositoryProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(RisersFallersModelImpl instance) {
        // A null model is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base tracker is set before the model's own fields, in the same order as the other
        // presenter injectors here.
        PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
        instance.watchlistRepository = watchlistRepositoryProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
