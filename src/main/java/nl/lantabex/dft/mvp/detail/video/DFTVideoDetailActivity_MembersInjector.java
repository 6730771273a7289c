/*
 * Injects the video detail activity's analytics tracker by passing the stored provider to the
 * shared activity helper; this activity has no other injected members.
 */
package nl.lantabex.dft.mvp.detail.video;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTVideoDetailActivity_MembersInjector implements MembersInjector<DFTVideoDetailActivity> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  public DFTVideoDetailActivity_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DFTVideoDetailActivity> create(Provider<GoogleAnalyticsTracker> trackerProvider) {  
    return new DFTVideoDetailActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(DFTVideoDetailActivity instance) {
    // Null targets are rejected before the helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, trackerProvider);
  }
}
