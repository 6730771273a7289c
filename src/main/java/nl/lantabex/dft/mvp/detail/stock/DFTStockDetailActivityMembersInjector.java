package nl.lantabex.dft.mvp.detail.stock;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTStockDetailActivityMembersInjector implements MembersInjector<DFTStockDetailActivity> {
  private final Provider<GoogleAnalyticsTracker> appComponentProvider;

  public DFTStockDetailActivityMembersInjector(Provider<GoogleAnalyticsTracker> appComponentProvider) {  
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
  }

  public static MembersInjector<DFTStockDetailActivity> create(Provider<GoogleAnalyticsTracker> appComponentProvider) {  
    return new DFTStockDetailActivityMembersInjector(appComponentProvider);
  }

  @Override
  public void injectMembers(DFTStockDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, appComponentProvider);
  }
}
