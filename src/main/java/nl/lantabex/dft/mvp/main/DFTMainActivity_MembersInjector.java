/*
 * Dagger members injector for the main activity. It holds the analytics tracker provider and, when
 * asked to inject an activity, passes it to ActivityInjector, which sets the tracker.
 */
package nl.lantabex.dft.mvp.main;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTMainActivity_MembersInjector
    implements MembersInjector<DFTMainActivity> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  public DFTMainActivity_MembersInjector(Provider<GoogleAnalyticsTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DFTMainActivity> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider) {
    return new DFTMainActivity_MembersInjector(analyticsProvider);
  }

  /**
   * A null activity is rejected with a NullPointerException before any injection happens.
   */
  @Override
  public void injectMembers(DFTMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, analyticsProvider);
  }
}
