/*
 * Fills an ArticlesPresenter's dependencies from providers. Base presenter members are injected
 * through PresenterMembersInjector with the analytics tracker provider, then come the edge,
 * watchlist and stock quote repositories and the user preferences. create only wraps the
 * constructor, which stores the providers, and injectMembers asks each provider for a value on
 * every call. The fields are written directly: they are package-private in ArticlesPresenter, whose
 * package this class shares.
 */
package nl.lantabex.dft.mvp.articles;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class ArticlePresenterMembersInjector implements MembersInjector<ArticlesPresenter> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;
  private final Provider<EdgeRepository> articleServiceProvider;
  private final Provider<WatchlistRepository> watchlistRepositoryProvider;
  private final Provider<UserPreferences> settingsServiceProvider;
  private final Provider<StockQuoteRepository> stockQuoteRepositoryProvider;

  public ArticlePresenterMembersInjector(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<EdgeRepository> articleServiceProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<UserPreferences> settingsServiceProvider,
      Provider<StockQuoteRepository> stockQuoteRepositoryProvider) {

    // These asserts run only when assertions are enabled at runtime; otherwise a null provider is
    // stored and fails later at get.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert articleServiceProvider != null;
    this.articleServiceProvider = articleServiceProvider;
    assert watchlistRepositoryProvider != null;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert stockQuoteRepositoryProvider != null;
    this.stockQuoteRepositoryProvider = stockQuoteRepositoryProvider;
  }

  public static MembersInjector<ArticlesPresenter> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<EdgeRepository> articleServiceProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<UserPreferences> settingsServiceProvider,
      Provider<StockQuoteRepository> stockQuoteRepositoryProvider) {
    return new ArticlePresenterMembersInjector(
        analyticsProvider,
        articleServiceProvider,
        watchlistRepositoryProvider,
        settingsServiceProvider,
        stockQuoteRepositoryProvider);
  }

  @Override
  public void injectMembers(ArticlesPresenter instance) {
    if (instance == null) {
      // A null target fails at once with a descriptive NullPointerException instead of at the
      // first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first, before the fields declared in ArticlesPresenter itself.
    PresenterMembersInjector.injectAnalytics(instance, analyticsProvider);
    instance.articleService = articleServiceProvider.get();
    instance.watchlistRepository = watchlistRepositoryProvider.get();
    instance.settingsService = settingsServiceProvider.get();
    instance.stockQuoteRepository = stockQuoteRepositoryProvider.get();
  }
}
