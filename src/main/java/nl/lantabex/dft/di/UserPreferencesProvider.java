/*
 * Dagger factory that returns AppModule.createUserPreferences on every get() call without caching,
 * turning a null return into a NullPointerException. SectionRetrofitProvider takes UserPreferences
 * as one of its dependencies.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.dialog.UserPreferences;

public final class UserPreferencesProvider implements Factory<UserPreferences> {
  private final AppModule module;

  public UserPreferencesProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public UserPreferences get() {  
    return Preconditions.checkNotNull(
        module.createUserPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPreferences> create(AppModule module) {  
    return new UserPreferencesProvider(module);
  }
}
