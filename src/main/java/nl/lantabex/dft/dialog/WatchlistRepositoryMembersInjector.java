/*
 * Dagger members injector that fills the preferences, API and two cache fields of a
 * WatchlistRepository from four providers, calling each provider's get() once per injected
 * instance.
 */
package nl.lantabex.dft.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.network.MarketsTopApi;

public final class WatchlistRepositoryMembersInjector implements MembersInjector<WatchlistRepository> {
  private final Provider<UserPreferences> preferencesProvider;
  private final Provider<MarketsTopApi> apiProvider;
  private final Provider<DftCache> memoryStoreProvider;
  private final Provider<DftCache> diskStoreProvider;

  public WatchlistRepositoryMembersInjector(
      Provider<UserPreferences> preferencesProvider,
      Provider<MarketsTopApi> apiProvider,
      Provider<DftCache> memoryStoreProvider,
      Provider<DftCache> diskStoreProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later in
    // injectMembers.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert memoryStoreProvider != null;
    this.memoryStoreProvider = memoryStoreProvider;
    assert diskStoreProvider != null;
    this.diskStoreProvider = diskStoreProvider;
  }

  /**
   * The two DftCache parameters have the same type, so the compiler cannot catch a swap; the third
   * argument is the memory store and the fourth is the disk store.
   */
  public static MembersInjector<WatchlistRepository> create(
      Provider<UserPreferences> preferencesProvider,
      Provider<MarketsTopApi> apiProvider,
      Provider<DftCache> memoryStoreProvider,
      Provider<DftCache> diskStoreProvider) {  return new WatchlistRepositoryMembersInjector(
        preferencesProvider, apiProvider, memoryStoreProvider, diskStoreProvider);
  }

  @Override
  public void injectMembers(WatchlistRepository instance) {
    // A null instance is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.api = apiProvider.get();
    instance.memoryStore = memoryStoreProvider.get();
    instance.diskStore = diskStoreProvider.get();
  }
}
