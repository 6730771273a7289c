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
  private final Provider<GoogleAnalyticsTracker> trackerProvider;
  private final Provider<DialogPresenter> dialogHelperProvider;
  private final Provider<UserPreferences> userManagerProvider;

  public DFTMarketsFragment_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<DialogPresenter> dialogHelperProvider, Provider<UserPreferences> userManagerProvider) {
    // Java assertions run only when they are enabled; with them off, a null provider surfaces
    // later as a NullPointerException during injection.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert dialogHelperProvider != null;
    this.dialogHelperProvider = dialogHelperProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<DFTMarketsFragment> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<DialogPresenter> dialogHelperProvider,
      Provider<UserPreferences> userManagerProvider) {
    return new DFTMarketsFragment_MembersInjector(trackerProvider, dialogHelperProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(DFTMarketsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's fields are injected first, using trackerProvider, and only then the
    // fragment's own fields.
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
    instance.dialogHelper = dialogHelperProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
