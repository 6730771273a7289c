/*
 * Supplies the stock detail fragment with its analytics tracker: create wraps a tracker provider,
 * and injectMembers hands that provider to the shared fragment-injection helper, with nothing else
 * injected here.
 */
package nl.lantabex.dft.mvp.detail.stock;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class StockDetailFragmentInjector implements MembersInjector<DFTStockDetailFragment> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  public StockDetailFragmentInjector(Provider<GoogleAnalyticsTracker> trackerProvider) {  
    // The assert only checks the provider when JVM assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DFTStockDetailFragment> create(Provider<GoogleAnalyticsTracker> trackerProvider) {  
    return new StockDetailFragmentInjector(trackerProvider);
  }

  @Override
  public void injectMembers(DFTStockDetailFragment instance) {
    // A null target is rejected before the helper is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
  }
}
