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
    private final Provider<GoogleAnalyticsTracker> componentProvider;

    private final Provider<WatchlistInteractor> apiServiceProvider;

    private final Provider<WatchlistRepository> appInitializerProvider;

    private final Provider<ArticleRepository> bootstrapRepositoryProvider;

    private final Provider<UserPreferences> preferencesProvider;

    public SplashModelImplMembersInjector(Provider<GoogleAnalyticsTracker> componentProvider,
            Provider<WatchlistInteractor> provider,
            Provider<WatchlistRepository> provider2,
            Provider<ArticleRepository> provider3,
            Provider<UserPreferences> provider4) {
        assert componentProvider != null;

        this.componentProvider = componentProvider;
        assert provider != null;

        this.apiServiceProvider = provider;
        assert provider2 != null;

        this.appInitializerProvider = provider2;
        assert provider3 != null;

        this.bootstrapRepositoryProvider = provider3;
        assert provider4 != null;

        this.preferencesProvider = provider4;
    }

    public static MembersInjector<SplashModelImpl> create(Provider<GoogleAnalyticsTracker> componentProvider,
            Provider<WatchlistInteractor> provider,
            Provider<WatchlistRepository> provider2,
            Provider<ArticleRepository> provider3,
            Provider<UserPreferences> provider4) {
        return new SplashModelImplMembersInjector(componentProvider,
                provider,
                provider2,
                provider3,
                provider4);
    }

    @Override
    public void injectMembers(SplashModelImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectAnalytics(instance, componentProvider);
        instance.apiService = apiServiceProvider.get();
        instance.appInitializer = appInitializerProvider.get();
        instance.bootstrapRepository = bootstrapRepositoryProvider.get();
        instance.preferences = preferencesProvider.get();
    }
}
