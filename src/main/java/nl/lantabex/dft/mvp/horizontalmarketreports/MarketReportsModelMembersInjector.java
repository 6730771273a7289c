package nl.lantabex.dft.mvp.horizontalmarketreports;

import dagger.MembersInjector;
import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class MarketReportsModelMembersInjector implements MembersInjector<MarketReportsModel> {

  private final Provider<GoogleAnalyticsTracker> appComponentProvider;
  private final Provider<EdgeRepository> repositoryProvider;
  private final Provider<UserPreferences> networkStatusProvider;

  public MarketReportsModelMembersInjector(Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<EdgeRepository> repositoryProvider,
      Provider<UserPreferences> networkStatusProvider) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert networkStatusProvider != null;
    this.networkStatusProvider = networkStatusProvider;
  }

  public static MembersInjector<MarketReportsModel> create(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<EdgeRepository> repositoryProvider,
      Provider<UserPreferences> networkStatusProvider) {
    return new MarketReportsModelMembersInjector(
        appComponentProvider, repositoryProvider, networkStatusProvider);
  }

  @Override
  public void injectMembers(MarketReportsModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, appComponentProvider);
    instance.repository3 = repositoryProvider.get();
    instance.networkStatus = networkStatusProvider.get();
  }
}
