/*
 * Fills the injected fields of DFTNewsChildFragment. It stores providers for the analytics tracker
 * and the error dialog presenter, and on injectMembers passes the tracker provider to the base
 * fragment's injector, then sets errorDialogs.
 */
package nl.lantabex.dft.mvp.news.tabs;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTNewsChildFragmentMembersInjector implements dagger.MembersInjector<DFTNewsChildFragment> {
  private final javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider;

  private final javax.inject.Provider<DialogPresenter> errorDialogsProvider;

  public DFTNewsChildFragmentMembersInjector(
      javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider,
      javax.inject.Provider<DialogPresenter> errorDialogsProvider) {

    // Checked only when Java assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert errorDialogsProvider != null;
    this.errorDialogsProvider = errorDialogsProvider;
  }

  public static dagger.MembersInjector<DFTNewsChildFragment> create(
      javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider,
      javax.inject.Provider<DialogPresenter> errorDialogsProvider) {

    return new DFTNewsChildFragmentMembersInjector(
                trackerProvider, errorDialogsProvider);
  }

  @Override
  public void injectMembers(DFTNewsChildFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before any field is set.
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
    // A fresh get() runs on each injection, so sharing depends on the provider's scope.
    instance.errorDialogs = errorDialogsProvider.get();
  }
}
