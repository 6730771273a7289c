package nl.lantabex.dft.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.cache.DftCache;

public final class DiskStoreProvider implements Factory<DftCache> {
  private final NetworkModule networkModule;

  public DiskStoreProvider(NetworkModule networkModule) {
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

  public static Factory<DftCache> create(NetworkModule networkModule) {
    return new DiskStoreProvider(networkModule);
  }
}
