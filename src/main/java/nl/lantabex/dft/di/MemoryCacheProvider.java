/*
 * Supplies the in-memory DftCache to Dagger. Every get() calls NetworkModule.createMemoryCache, so
 * each call yields a new MemoryCache. A null result becomes a NullPointerException.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.cache.DftCache;

public final class MemoryCacheProvider implements Factory<DftCache> {
  private final NetworkModule module;

  public MemoryCacheProvider(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DftCache get() {  
    return Preconditions.checkNotNull(
        module.createMemoryCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DftCache> create(NetworkModule module) {  
    return new MemoryCacheProvider(module);
  }
}
