/*
 * Dagger factory that supplies the disk DftCache by calling the module's provideDiskStore on each
 * get(), with no caching of its own, and throws a NullPointerException with the given message if
 * the module returns null.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.cache.DftCache;

public final class DiskStoreProvider implements Factory<DftCache> {
  private final FeedApiModule module;

  public DiskStoreProvider(FeedApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DftCache get() {
    return provideDiskStore();
  }

  public DftCache provideDiskStore() {
    return Preconditions.checkNotNull(
        module.provideDiskStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DftCache> create(FeedApiModule module) {
    return new DiskStoreProvider(module);
  }
}
