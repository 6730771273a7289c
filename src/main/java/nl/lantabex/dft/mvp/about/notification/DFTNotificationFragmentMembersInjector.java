/*
 * Fills DFTNotificationFragment's only injected field, the analytics tracker, by delegating to the
 * base fragment injector with the stored provider, queried again on every call.
 */
package nl.lantabex.dft.mvp.about.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTNotificationFragmentMembersInjector implements MembersInjector<DFTNotificationFragment> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  public DFTNotificationFragmentMembersInjector(
      Provider<GoogleAnalyticsTracker> analyticsProvider) {
    // Checked only when assertions are on; otherwise a null provider is stored.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DFTNotificationFragment> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider) {
    return new DFTNotificationFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(DFTNotificationFragment instance) {
    // Fails fast on a null fragment before delegating.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, analyticsProvider);
  }
}
