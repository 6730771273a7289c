/*
 * Dagger members injector for DFTAboutActivity. It holds the analytics tracker provider and hands
 * it to the shared ActivityInjector helper for each activity passed in; create is a static factory
 * wrapping the constructor.
 */
package nl.lantabex.dft.mvp.about;

import javax.inject.Provider;

import dagger.MembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTAboutActivityMembersInjector implements MembersInjector<DFTAboutActivity> {

  private final Provider<GoogleAnalyticsTracker>
      analyticsProvider;

  public DFTAboutActivityMembersInjector(Provider<GoogleAnalyticsTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DFTAboutActivity> create(Provider<GoogleAnalyticsTracker> analyticsProvider) {
    return new DFTAboutActivityMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(DFTAboutActivity instance) {
    // A null activity is rejected with a NullPointerException before the helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, analyticsProvider);
  }
}
