package nl.lantabex.dft.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.network.SessionApi;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class WatchlistInteractorMembersInjector implements MembersInjector<WatchlistInteractor> {
  private final Provider<UserPreferences> preferencesProvider;
  private final Provider<WatchlistRepository> repositoryProvider;
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;
  private final Provider<SessionApi> apiProvider;
  private final Provider<DftCache> userCacheProvider;
  private final Provider<DftCache> stockCacheProvider;

  public WatchlistInteractorMembersInjector(
      Provider<UserPreferences> preferencesProvider,
      Provider<WatchlistRepository> repositoryProvider,
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<SessionApi> apiProvider,
      Provider<DftCache> userCacheProvider,
      Provider<DftCache> stockCacheProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
    assert stockCacheProvider != null;
    this.stockCacheProvider = stockCacheProvider;
  }

  public static MembersInjector<WatchlistInteractor> create(
      Provider<UserPreferences> preferencesProvider,
      Provider<WatchlistRepository> repositoryProvider,
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<SessionApi> apiProvider,
      Provider<DftCache> userCacheProvider,
      Provider<DftCache> stockCacheProvider) {  return new WatchlistInteractorMembersInjector(
        preferencesProvider,
        repositoryProvider,
        analyticsProvider,
        apiProvider,
        userCacheProvider,
        stockCacheProvider);
  }

  @Override
  public void injectMembers(WatchlistInteractor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.watchlistRepository = repositoryProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.watchlistApi = apiProvider.get();
    instance.userCache = userCacheProvider.get();
    instance.stockCache = stockCacheProvider.get();
  }
}
