/*
 * Dagger factory returning a DftCache from NetworkModule.createSharedPrefsCache. It needs no
 * dependency beyond the module, caches nothing, and rejects a null result with a
 * NullPointerException carrying the message in get().
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.cache.DftCache;

public final class SharedPrefsCacheProvider implements Factory<DftCache> {
  private final NetworkModule module;

  public SharedPrefsCacheProvider(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DftCache get() {  
    return Preconditions.checkNotNull(
        module.createSharedPrefsCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DftCache> create(NetworkModule module) {  
    return new SharedPrefsCacheProvider(module);
  }
}
