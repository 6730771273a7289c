/*
 * Supplies the application's default SharedPreferences through AppModule.providePreferences, which
 * looks them up from the module's stored DFTApplication on each get().
 */
package nl.lantabex.dft.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesProvider implements Factory<SharedPreferences> {
  private final AppModule module;

  public SharedPreferencesProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {  
    // A null result throws NullPointerException here rather than reaching the injected class.
    return Preconditions.checkNotNull(
        module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module) {  
    return new SharedPreferencesProvider(module);
  }
}
