/*
 * Dagger members injector that copies the values of the section API, preferences and two cache
 * providers into EdgeRepository's package-private fields.
 */
package nl.lantabex.dft.dialog;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.network.DFTSectionApi;

public final class EdgeRepositoryInjector implements MembersInjector<EdgeRepository> {
  private final Provider<DFTSectionApi> apiService;
  private final Provider<UserPreferences> preferences;
  private final Provider<DftCache> memoryStore;
  private final Provider<DftCache> diskStore;

  /**
   * The assert checks run only when JVM assertions are enabled; otherwise a null provider is
   * accepted here and fails later, at get().
   */
  public EdgeRepositoryInjector(Provider<DFTSectionApi> apiService, Provider<UserPreferences> preferences, Provider<DftCache> memoryStore, Provider<DftCache> diskStore) {
    assert apiService != null;
    this.apiService = apiService;
    assert preferences != null;
    this.preferences = preferences;
    assert memoryStore != null;
    this.memoryStore = memoryStore;
    assert diskStore != null;
    this.diskStore = diskStore;
  }

  public static MembersInjector<EdgeRepository> create(Provider<DFTSectionApi> apiService, Provider<UserPreferences> preferences, Provider<DftCache> memoryStore, Provider<DftCache> diskStore) {
    return new EdgeRepositoryInjector(apiService, preferences, memoryStore, diskStore);
  }

  @Override
  public void injectMembers(EdgeRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every provider for each injection. memoryStore and diskStore have the
    // same provider type, so the order of the constructor arguments alone decides which cache
    // lands in which field.
    instance.apiService = apiService.get();
    instance.preferences = preferences.get();
    instance.memoryStore = memoryStore.get();
    instance.diskStore = diskStore.get();
  }
}
