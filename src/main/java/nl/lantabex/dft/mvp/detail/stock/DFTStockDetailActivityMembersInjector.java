/*
 * Injects a DFTStockDetailActivity by passing its tracker provider to ActivityInjector; the
 * activity has no fields of its own to set. The constructor and create only store the provider.
 */
package nl.lantabex.dft.mvp.detail.stock;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTStockDetailActivityMembersInjector implements MembersInjector<DFTStockDetailActivity> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  public DFTStockDetailActivityMembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider) {  
    // Checked only when Java assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DFTStockDetailActivity> create(Provider<GoogleAnalyticsTracker> trackerProvider) {  
    return new DFTStockDetailActivityMembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(DFTStockDetailActivity instance) {
    // A null activity is rejected before the tracker is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, trackerProvider);
  }
}
