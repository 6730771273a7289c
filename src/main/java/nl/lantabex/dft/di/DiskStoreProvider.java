package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.cache.DftCache;

public final class DiskStoreProvider implements Factory<DftCache> {
  private final NetworkModule2 networkModule;

  public DiskStoreProvider(NetworkModule2 networkModule) {
    assert networkModule != null;
    this.networkModule = networkModule;
  }

  @Override
  public DftCache get() {
    return provideDiskStore();
  }

  public DftCache provideDiskStore() {
    return Preconditions.checkNotNull(
        networkModule.provideDiskStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DftCache> create(NetworkModule2 networkModule) {
    return new DiskStoreProvider(networkModule);
  }
}
