/*
 * Supplies UserPreferences to Dagger. Every get() calls NetworkModule.createUserPreferences, which
 * constructs a new instance, so callers do not share one object through this class.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.dialog.UserPreferences;

public final class NetworkUserPreferencesProvider implements Factory<UserPreferences> {
  private final NetworkModule module;

  public NetworkUserPreferencesProvider(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public UserPreferences get() {  
    // A null result throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        module.createUserPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPreferences> create(NetworkModule module) {  
    return new NetworkUserPreferencesProvider(module);
  }
}
