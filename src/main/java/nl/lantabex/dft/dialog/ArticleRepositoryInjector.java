/*
 * Dagger members injector that copies the values of the feed API provider and the two cache
 * providers into ArticleRepository's package-private fields.
 */
package nl.lantabex.dft.dialog;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.network.DFTFeedApi;

public final class ArticleRepositoryInjector implements MembersInjector<ArticleRepository> {
  private final Provider<DFTFeedApi> apiService;
  private final Provider<DftCache> memoryStore;
  private final Provider<DftCache> diskStore;

  /**
   * The assert checks run only when JVM assertions are enabled; otherwise a null provider is
   * accepted here and fails later, at get().
   */
  public ArticleRepositoryInjector(Provider<DFTFeedApi> apiService, Provider<DftCache> memoryStore, Provider<DftCache> diskStore) {
    assert apiService != null;
    this.apiService = apiService;
    assert memoryStore != null;
    this.memoryStore = memoryStore;
    assert diskStore != null;
    this.diskStore = diskStore;
  }

  public static MembersInjector<ArticleRepository> create(Provider<DFTFeedApi> apiService, Provider<DftCache> memoryStore, Provider<DftCache> diskStore) {
    return new ArticleRepositoryInjector(apiService, memoryStore, diskStore);
  }

  @Override
  public void injectMembers(ArticleRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every provider for each injection, so whether instances are shared
    // depends on the providers. Both cache providers have the same type, so the order of the
    // arguments alone decides which cache goes into which field.
    instance.apiService = apiService.get();
    instance.memoryStore = memoryStore.get();
    instance.diskStore = diskStore.get();
  }
}
