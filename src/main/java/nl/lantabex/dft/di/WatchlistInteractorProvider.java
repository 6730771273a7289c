/*
 * Dagger factory that asks AppModule.createWatchlistInteractor for a WatchlistInteractor each time
 * get() runs. It needs no other dependencies and holds no instance between calls, and a null
 * return fails with a NullPointerException carrying the message below.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.dialog.WatchlistInteractor;

public final class WatchlistInteractorProvider implements Factory<WatchlistInteractor> {
  private final AppModule module;

  public WatchlistInteractorProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public WatchlistInteractor get() {  
    return Preconditions.checkNotNull(
        module.createWatchlistInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WatchlistInteractor> create(AppModule module) {  
    return new WatchlistInteractorProvider(module);
  }
}
