/*
 * Dagger members injector that fills the package-private prefs and gson fields of a
 * UserPreferences, calling each provider's get() once per injected instance.
 */
package nl.lantabex.dft.dialog;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPreferencesMembersInjector implements MembersInjector<UserPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Gson> gsonProvider;

  public UserPreferencesMembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    // These checks run only when assertions are enabled on the runtime; with them off, a null
    // provider is stored and fails later in injectMembers.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<UserPreferences> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {  return new UserPreferencesMembersInjector(
        preferencesProvider, gsonProvider);
  }

  @Override
  public void injectMembers(UserPreferences instance) {
    // A null instance is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = preferencesProvider.get();
    instance.gson = gsonProvider.get();
  }
}
