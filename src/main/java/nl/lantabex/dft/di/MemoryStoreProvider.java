package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.cache.DftCache;

public final class MemoryStoreProvider implements Factory<DftCache> {
  private final NetworkModule2 networkModule;

  public MemoryStoreProvider(NetworkModule2 networkModule) {
    assert networkModule != null;
    this.networkModule = networkModule;
  }

  @Override
  public DftCache get() {
    return provideMemoryStore();
  }

  public DftCache provideMemoryStore() {
    return Preconditions.checkNotNull(
        networkModule.provideMemoryStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DftCache> create(NetworkModule2 networkModule) {
    return new MemoryStoreProvider(networkModule);
  }
}
