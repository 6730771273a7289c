/*
 * Fills the injected fields of DFTMyAccountFragment: the analytics tracker through the base
 * fragment's injector and dialogHelper from its own provider. Both providers are kept and asked
 * again on each injectMembers call.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTMyAccountFragmentMembersInjector implements MembersInjector<DFTMyAccountFragment> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  private final Provider<DialogPresenter> dialogHelperProvider;

  public DFTMyAccountFragmentMembersInjector(
      Provider<GoogleAnalyticsTracker> analyticsProvider, Provider<DialogPresenter> dialogHelperProvider) {
    // These asserts only check when Java assertions are enabled; otherwise a null provider is
    // stored and only fails when get() is called on it.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert dialogHelperProvider != null;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  public static MembersInjector<DFTMyAccountFragment> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider, Provider<DialogPresenter> dialogHelperProvider) {
    return new DFTMyAccountFragmentMembersInjector(analyticsProvider, dialogHelperProvider);
  }

  @Override
  public void injectMembers(DFTMyAccountFragment instance) {
    // A null target is refused up front, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, analyticsProvider);
    instance.dialogHelper = dialogHelperProvider.get();
  }
}
