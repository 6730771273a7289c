/*
 * Dagger factory that supplies the memory DftCache by calling the module's provideMemoryStore on
 * each get(), with no caching of its own, and throws a NullPointerException with the given message
 * if the module returns null.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.cache.DftCache;

public final class MemoryStoreProvider implements Factory<DftCache> {
  private final FeedApiModule module;

  public MemoryStoreProvider(FeedApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DftCache get() {
    return provideMemoryStore();
  }

  public DftCache provideMemoryStore() {
    return Preconditions.checkNotNull(
        module.provideMemoryStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DftCache> create(FeedApiModule module) {
    return new MemoryStoreProvider(module);
  }
}
