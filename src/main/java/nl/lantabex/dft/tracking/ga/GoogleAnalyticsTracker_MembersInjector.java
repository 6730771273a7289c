/*
 * Sets a GoogleAnalyticsTracker's preferences field from one provider. The constructor's assert
 * fails only when assertions are enabled, and injectMembers rejects a null instance. create wraps
 * the given provider in a new injector.
 */
package nl.lantabex.dft.tracking.ga;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;

public final class GoogleAnalyticsTracker_MembersInjector implements MembersInjector<GoogleAnalyticsTracker> {
  private final Provider<UserPreferences> preferencesProvider;

  public GoogleAnalyticsTracker_MembersInjector(Provider<UserPreferences> preferencesProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<GoogleAnalyticsTracker> create(
      Provider<UserPreferences> preferencesProvider) {
    return new GoogleAnalyticsTracker_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(GoogleAnalyticsTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so the provider decides whether trackers share one
    // UserPreferences.
    instance.preferences = preferencesProvider.get();
  }
}
