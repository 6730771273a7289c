/*
 * Fills the stock detail model's fields from five providers. The constructor stores each provider.
 * injectMembers first hands the tracker provider to the shared presenter helper, then assigns the
 * watchlist interactor, watchlist repository, user preferences and stock quote repository fields
 * by calling each provider's get. The model calls component.inject(this) in its own constructor,
 * so its methods rely on this having completed.
 */
package nl.lantabex.dft.mvp.detail.stock;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class StockDetailModelImpl_MembersInjector implements MembersInjector<StockDetailModelImpl> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;
  private final Provider<WatchlistInteractor> watchlistInteractorProvider;
  private final Provider<WatchlistRepository> watchlistRepositoryProvider;
  private final Provider<UserPreferences> userPreferencesProvider;
  private final Provider<StockQuoteRepository> stockQuoteRepositoryProvider;

  public StockDetailModelImpl_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<WatchlistInteractor> watchlistInteractorProvider, Provider<WatchlistRepository> watchlistRepositoryProvider, Provider<UserPreferences> userPreferencesProvider, Provider<StockQuoteRepository> stockQuoteRepositoryProvider) {  
    // Each assert guards a provider only when assertions are enabled; with them off, a null
    // provider is stored unchecked.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert watchlistInteractorProvider != null;
    this.watchlistInteractorProvider = watchlistInteractorProvider;
    assert watchlistRepositoryProvider != null;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    assert userPreferencesProvider != null;
    this.userPreferencesProvider = userPreferencesProvider;
    assert stockQuoteRepositoryProvider != null;
    this.stockQuoteRepositoryProvider = stockQuoteRepositoryProvider;
  }

  public static MembersInjector<StockDetailModelImpl> create(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<WatchlistInteractor> watchlistInteractorProvider, Provider<WatchlistRepository> watchlistRepositoryProvider, Provider<UserPreferences> userPreferencesProvider, Provider<StockQuoteRepository> stockQuoteRepositoryProvider) {  
    return new StockDetailModelImpl_MembersInjector(trackerProvider, watchlistInteractorProvider, watchlistRepositoryProvider, userPreferencesProvider, stockQuoteRepositoryProvider);
  }

  @Override
  public void injectMembers(StockDetailModelImpl instance) {
    // Rejects a null model before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    // The model's fields are package-private so this injector, in the same package, can assign
    // them directly; every injectMembers call asks each provider again, so whether instances are
    // shared depends on the providers' scope.
    instance.stockRepository = watchlistInteractorProvider.get();
    instance.quoteRepository = watchlistRepositoryProvider.get();
    instance.settings = userPreferencesProvider.get();
    instance.chartRepository = stockQuoteRepositoryProvider.get();
  }
}
