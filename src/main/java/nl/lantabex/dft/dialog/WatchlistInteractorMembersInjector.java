/*
 * Dagger members injector that fills the six package-private collaborator fields of a
 * WatchlistInteractor, calling each provider's get() once per injected instance. The two DftCache
 * providers share a type, so only their argument position separates the memory store from the disk
 * store.
 */
package nl.lantabex.dft.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.network.SessionApi;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class WatchlistInteractorMembersInjector implements MembersInjector<WatchlistInteractor> {
  private final Provider<UserPreferences> preferencesProvider;
  private final Provider<WatchlistRepository> watchlistRepositoryProvider;
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;
  private final Provider<SessionApi> sessionApiProvider;
  private final Provider<DftCache> memoryStoreProvider;
  private final Provider<DftCache> diskStoreProvider;

  public WatchlistInteractorMembersInjector(
      Provider<UserPreferences> preferencesProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<SessionApi> sessionApiProvider,
      Provider<DftCache> memoryStoreProvider,
      Provider<DftCache> diskStoreProvider) {
    // These checks run only when assertions are enabled; with them off, a null provider is stored
    // and fails only when injectMembers calls it.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert watchlistRepositoryProvider != null;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sessionApiProvider != null;
    this.sessionApiProvider = sessionApiProvider;
    assert memoryStoreProvider != null;
    this.memoryStoreProvider = memoryStoreProvider;
    assert diskStoreProvider != null;
    this.diskStoreProvider = diskStoreProvider;
  }

  /**
   * Same parameter order as the constructor; swapping the fifth and sixth arguments would swap the
   * memory and disk stores with no compile error.
   */
  public static MembersInjector<WatchlistInteractor> create(
      Provider<UserPreferences> preferencesProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<SessionApi> sessionApiProvider,
      Provider<DftCache> memoryStoreProvider,
      Provider<DftCache> diskStoreProvider) {  return new WatchlistInteractorMembersInjector(
        preferencesProvider,
        watchlistRepositoryProvider,
        analyticsProvider,
        sessionApiProvider,
        memoryStoreProvider,
        diskStoreProvider);
  }

  @Override
  public void injectMembers(WatchlistInteractor instance) {
    // A null instance is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.watchlistRepository = watchlistRepositoryProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.sessionApi = sessionApiProvider.get();
    // The memory store is what loadWatchlist reads first, and the disk store is its fallback.
    instance.memoryStore = memoryStoreProvider.get();
    instance.diskStore = diskStoreProvider.get();
  }
}
