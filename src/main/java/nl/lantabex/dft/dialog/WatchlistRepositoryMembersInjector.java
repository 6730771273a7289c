package nl.lantabex.dft.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.network.MarketsTopApi;

public final class WatchlistRepositoryMembersInjector implements MembersInjector<WatchlistRepository> {
  private final Provider<UserPreferences> preferencesProvider;
  private final Provider<MarketsTopApi> apiProvider;
  private final Provider<DftCache> localStoreProvider;
  private final Provider<DftCache> watchlistStoreProvider;

  public WatchlistRepositoryMembersInjector(
      Provider<UserPreferences> preferencesProvider,
      Provider<MarketsTopApi> apiProvider,
      Provider<DftCache> localStoreProvider,
      Provider<DftCache> watchlistStoreProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert localStoreProvider != null;
    this.localStoreProvider = localStoreProvider;
    assert watchlistStoreProvider != null;
    this.watchlistStoreProvider = watchlistStoreProvider;
  }

  public static MembersInjector<WatchlistRepository> create(
      Provider<UserPreferences> preferencesProvider,
      Provider<MarketsTopApi> apiProvider,
      Provider<DftCache> localStoreProvider,
      Provider<DftCache> watchlistStoreProvider) {  return new WatchlistRepositoryMembersInjector(
        preferencesProvider, apiProvider, localStoreProvider, watchlistStoreProvider);
  }

  @Override
  public void injectMembers(WatchlistRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.api = apiProvider.get();
    instance.localStore = localStoreProvider.get();
    instance.watchlistStore = watchlistStoreProvider.get();
  }
}
