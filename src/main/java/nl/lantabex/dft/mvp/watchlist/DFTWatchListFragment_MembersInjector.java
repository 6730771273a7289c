/*
 * Fills the watchlist fragment's injected fields from providers. The analytics tracker goes
 * through the base fragment's injector, then the preferences and dialog helper are each taken from
 * their provider at injection time. The constructor asserts that every provider is non-null, which
 * is checked only when assertions are on.
 */
package nl.lantabex.dft.mvp.watchlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTWatchListFragment_MembersInjector implements MembersInjector<DFTWatchListFragment> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<DialogPresenter> dialogHelperProvider;

  public DFTWatchListFragment_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<UserPreferences> preferencesProvider, Provider<DialogPresenter> dialogHelperProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert dialogHelperProvider != null;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  /**
   * Static factory that does exactly what the constructor does.
   */
  public static MembersInjector<DFTWatchListFragment> create(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<UserPreferences> preferencesProvider, Provider<DialogPresenter> dialogHelperProvider) {  
      return new DFTWatchListFragment_MembersInjector(trackerProvider, preferencesProvider, dialogHelperProvider);
  }

  @Override
  public void injectMembers(DFTWatchListFragment instance) {  
    // A null fragment fails at once with NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled first, then this fragment's own fields.
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
    instance.preferences = preferencesProvider.get();
    instance.dialogHelper = dialogHelperProvider.get();
  }
}
