/*
 * Fills the injected fields of DFTNewsFragment. It holds providers for the analytics tracker and
 * the user preferences, and on injectMembers passes the tracker provider to the base fragment's
 * injector, then sets preferences from its provider.
 */
package nl.lantabex.dft.mvp.news;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTNewsFragmentMembersInjector implements dagger.MembersInjector<DFTNewsFragment> {
  private final javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider;

  private final javax.inject.Provider<UserPreferences> preferencesProvider;

  public DFTNewsFragmentMembersInjector(
      javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider,
      javax.inject.Provider<UserPreferences> preferencesProvider) {

    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static dagger.MembersInjector<DFTNewsFragment> create(
      javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider,
      javax.inject.Provider<UserPreferences> preferencesProvider) {

    return new DFTNewsFragmentMembersInjector(trackerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(DFTNewsFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
    // A fresh get() runs on each injection, so the provider's scope decides whether instances are
    // shared.
    instance.preferences = preferencesProvider.get();
  }
}
