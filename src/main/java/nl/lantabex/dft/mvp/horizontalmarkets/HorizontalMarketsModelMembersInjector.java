/*
 * Fills the injected fields of a HorizontalMarketsModel from five providers. The constructor and
 * create only keep the providers. Each injectMembers call passes the tracker provider to
 * PresenterMembersInjector, then sets marketsRepository, favouritesRepository, preferences and
 * pricesRepository from a get on each provider. The field names differ from their types:
 * marketsRepository receives a WatchlistRepository, favouritesRepository a WatchlistInteractor,
 * and pricesRepository a StockQuoteRepository.
 */
package nl.lantabex.dft.mvp.horizontalmarkets;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class HorizontalMarketsModelMembersInjector implements MembersInjector<HorizontalMarketsModel> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  private final Provider<WatchlistRepository> marketsRepositoryProvider;

  private final Provider<WatchlistInteractor> favouritesRepositoryProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<StockQuoteRepository> pricesRepositoryProvider;

  public HorizontalMarketsModelMembersInjector(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<WatchlistRepository> marketsRepositoryProvider,
      Provider<WatchlistInteractor> favouritesRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<StockQuoteRepository> pricesRepositoryProvider) {
    // These null checks apply only with Java assertions enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert marketsRepositoryProvider != null;
    this.marketsRepositoryProvider = marketsRepositoryProvider;
    assert favouritesRepositoryProvider != null;
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert pricesRepositoryProvider != null;
    this.pricesRepositoryProvider = pricesRepositoryProvider;
  }

  public static MembersInjector<HorizontalMarketsModel> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<WatchlistRepository> marketsRepositoryProvider,
      Provider<WatchlistInteractor> favouritesRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<StockQuoteRepository> pricesRepositoryProvider) {
    return new HorizontalMarketsModelMembersInjector(
        trackerProvider,
        marketsRepositoryProvider,
        favouritesRepositoryProvider,
        preferencesProvider,
        pricesRepositoryProvider);
  }

  @Override
  public void injectMembers(HorizontalMarketsModel instance) {
    // Rejects a null model before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base presenter's tracker is set first, then the model's own fields.
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    // Each provider's get runs on every call; whether instances are shared is up to the providers.
    instance.marketsRepository = marketsRepositoryProvider.get();
    instance.favouritesRepository = favouritesRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.pricesRepository = pricesRepositoryProvider.get();
  }
}
