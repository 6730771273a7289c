/*
 * Injects DFTNewsChildPresenter by passing the analytics tracker provider to the base presenter's
 * injector. It has no fields of its own to set. A null presenter throws NullPointerException, and
 * the constructor's null check runs only when Java assertions are enabled.
 */
package nl.lantabex.dft.mvp.news.tabs;

import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class DFTNewsChildPresenterMembersInjector implements dagger.MembersInjector<DFTNewsChildPresenter> {
  private final javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider;

  public DFTNewsChildPresenterMembersInjector(javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider) {

    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static dagger.MembersInjector<DFTNewsChildPresenter> create(
      javax.inject.Provider<GoogleAnalyticsTracker> trackerProvider) {

    return new DFTNewsChildPresenterMembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(DFTNewsChildPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
  }
}
