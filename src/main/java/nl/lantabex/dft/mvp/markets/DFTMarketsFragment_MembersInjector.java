/*
 * Dagger members injector for DFTMarketsFragment. It fills the base class's fields through
 * InjectedLceFragment_MembersInjector and then sets dialogHelper and userManager, taking a value
 * from each provider on every injection.
 */
package nl.lantabex.dft.mvp.markets;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTMarketsFragment_MembersInjector 
    implements MembersInjector<DFTMarketsFragment> {
  private final Provider<GoogleAnalyticsTracker> contextProvider;
  private final Provider<DialogPresenter> dataManagerProvider;
  private final Provider<UserPreferences> preferencesProvider;

  public DFTMarketsFragment_MembersInjector(Provider<GoogleAnalyticsTracker> presenterMembersInjector,
      Provider<DialogPresenter> provider, Provider<UserPreferences> provider2) {
    // Java assertions run only when they are enabled; with them off, a null provider surfaces
    // later as a NullPointerException during injection.
    assert presenterMembersInjector != null;
    this.contextProvider = presenterMembersInjector;
    assert provider != null;
    this.dataManagerProvider = provider;
    assert provider2 != null;
    this.preferencesProvider = provider2;
  }

  public static MembersInjector<DFTMarketsFragment> create(
      Provider<GoogleAnalyticsTracker> presenterMembersInjector,
      Provider<DialogPresenter> provider,
      Provider<UserPreferences> provider2) {
    return new DFTMarketsFragment_MembersInjector(presenterMembersInjector, provider, provider2);
  }

  @Override
  public void injectMembers(DFTMarketsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's fields are injected first, using contextProvider, and only then the
    // fragment's own fields.
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, contextProvider);
    instance.dialogHelper = dataManagerProvider.get();
    instance.userManager = preferencesProvider.get();
  }
}
