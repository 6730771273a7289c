/*
 * Fills the injected fields of a DFTGalleryActivity. Its only dependency is the analytics tracker
 * provider, which it keeps from construction. On each injectMembers call it passes that provider
 * to the shared helper in ActivityInjector.
 */
package nl.lantabex.dft.mvp.detail.gallery;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTGalleryActivity_MembersInjector implements MembersInjector<DFTGalleryActivity> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  public DFTGalleryActivity_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider) {
    // Checked only when Java assertions are enabled, so a null provider otherwise passes
    // construction.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DFTGalleryActivity> create(
      Provider<GoogleAnalyticsTracker> trackerProvider) {
    return new DFTGalleryActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(DFTGalleryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, trackerProvider);
  }

}
