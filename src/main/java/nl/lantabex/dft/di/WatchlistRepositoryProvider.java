/*
 * Dagger factory whose get() delegates to AppModule.createWatchlistRepository on every call, with
 * no dependency other than the module and no cached result. Preconditions.checkNotNull turns a
 * null repository into a NullPointerException with the message shown.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.dialog.WatchlistRepository;

public final class WatchlistRepositoryProvider implements Factory<WatchlistRepository> {
  private final AppModule module;

  public WatchlistRepositoryProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public WatchlistRepository get() {  
    return Preconditions.checkNotNull(
        module.createWatchlistRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WatchlistRepository> create(AppModule module) {  
    return new WatchlistRepositoryProvider(module);
  }
}
