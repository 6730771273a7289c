/*
 * Dagger members injector for SplashModelImpl that keeps one provider per dependency. In
 * injectMembers it passes the analytics provider to PresenterMembersInjector.injectAnalytics, then
 * assigns the watchlist interactor, watchlist repository, bootstrap article repository and user
 * preferences from the other four providers.
 */
package nl.lantabex.dft.mvp.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.ArticleRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class SplashModelImplMembersInjector implements MembersInjector<SplashModelImpl> {
    private final Provider<GoogleAnalyticsTracker> analyticsProvider;

    private final Provider<WatchlistInteractor> watchlistInteractorProvider;

    private final Provider<WatchlistRepository> watchlistRepositoryProvider;

    /**
     * Supplies the ArticleRepository that SplashModelImpl stores as bootstrapRepository and reads
     * the bootstrap feed from.
     */
    private final Provider<ArticleRepository> bootstrapRepositoryProvider;

    private final Provider<UserPreferences> preferencesProvider;

    public SplashModelImplMembersInjector(Provider<GoogleAnalyticsTracker> analyticsProvider,
            Provider<WatchlistInteractor> watchlistInteractorProvider,
            Provider<WatchlistRepository> watchlistRepositoryProvider,
            Provider<ArticleRepository> bootstrapRepositoryProvider,
            Provider<UserPreferences> preferencesProvider) {
        // Each assert runs only with assertions enabled. Without them a null provider is stored
        // and fails as a NullPointerException when injectMembers calls get on it.
        assert analyticsProvider != null;

        this.analyticsProvider = analyticsProvider;
        assert watchlistInteractorProvider != null;

        this.watchlistInteractorProvider = watchlistInteractorProvider;
        assert watchlistRepositoryProvider != null;

        this.watchlistRepositoryProvider = watchlistRepositoryProvider;
        assert bootstrapRepositoryProvider != null;

        this.bootstrapRepositoryProvider = bootstrapRepositoryProvider;
        assert preferencesProvider != null;

        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static factory that does the same as calling the constructor with the same five providers.
     */
    public static MembersInjector<SplashModelImpl> create(Provider<GoogleAnalyticsTracker> analyticsProvider,
            Provider<WatchlistInteractor> watchlistInteractorProvider,
            Provider<WatchlistRepository> watchlistRepositoryProvider,
            Provider<ArticleRepository> bootstrapRepositoryProvider,
            Provider<UserPreferences> preferencesProvider) {
        return new SplashModelImplMembersInjector(analyticsProvider,
                watchlistInteractorProvider,
                watchlistRepositoryProvider,
                bootstrapRepositoryProvider,
                preferencesProvider);
    }

    @Override
    public void injectMembers(SplashModelImpl instance) {
        // A null instance is refused before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Analytics is injected first. Each field then gets a new get() result on every injection,
        // so whether instances share these objects depends on the providers' scopes.
        PresenterMembersInjector.injectAnalytics(instance, analyticsProvider);
        instance.watchlistInteractor = watchlistInteractorProvider.get();
        instance.watchlistRepository = watchlistRepositoryProvider.get();
        instance.bootstrapRepository = bootstrapRepositoryProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
