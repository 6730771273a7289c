package nl.lantabex.dft.mvp.horizontalmarkets;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class HorizontalMarketsInjector implements MembersInjector<HorizontalMarketsModel> {
  private final Provider<GoogleAnalyticsTracker> appComponentProvider;

  private final Provider<WatchlistRepository> marketsServiceProvider;

  private final Provider<WatchlistInteractor> repositoryProvider;

  private final Provider<UserPreferences> sessionProvider;

  private final Provider<StockQuoteRepository> analyticsProvider;

  public HorizontalMarketsInjector(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<WatchlistRepository> marketsServiceProvider,
      Provider<WatchlistInteractor> repositoryProvider,
      Provider<UserPreferences> sessionProvider,
      Provider<StockQuoteRepository> analyticsProvider) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert marketsServiceProvider != null;
    this.marketsServiceProvider = marketsServiceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<HorizontalMarketsModel> create(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<WatchlistRepository> marketsServiceProvider,
      Provider<WatchlistInteractor> repositoryProvider,
      Provider<UserPreferences> sessionProvider,
      Provider<StockQuoteRepository> analyticsProvider) {
    return new HorizontalMarketsInjector(
        appComponentProvider,
        marketsServiceProvider,
        repositoryProvider,
        sessionProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(HorizontalMarketsModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, appComponentProvider);
    instance.marketsRepository = marketsServiceProvider.get();
    instance.favouritesRepository = repositoryProvider.get();
    instance.networkStatus = sessionProvider.get();
    instance.pricesRepository = analyticsProvider.get();
  }
}
