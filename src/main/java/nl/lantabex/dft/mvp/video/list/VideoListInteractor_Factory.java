/*
 * Fills a VideoListModule's fields from five providers. The constructor checks each provider with
 * assert, which fails only when assertions are enabled. a(instance) rejects null, hands the
 * tracker provider to PresenterMembersInjector.injectTracker, and sets the four repository fields
 * from each provider's a(). create returns a new factory with the same providers in the same
 * order.
 */
package nl.lantabex.dft.mvp.video.list;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class VideoListInteractor_Factory implements a.a_2<VideoListModule> {
  private final b.a.a_2<GoogleAnalyticsTracker> apiProvider;
  private final b.a.a_2<EdgeRepository> videoRepositoryProvider;
  private final b.a.a_2<WatchlistRepository> stockRepositoryProvider;
  private final b.a.a_2<UserPreferences> networkMonitorProvider;
  private final b.a.a_2<StockQuoteRepository> quoteRepositoryProvider;

  public VideoListInteractor_Factory(
      b.a.a_2<GoogleAnalyticsTracker> apiProvider,
      b.a.a_2<EdgeRepository> videoRepositoryProvider,
      b.a.a_2<WatchlistRepository> stockRepositoryProvider,
      b.a.a_2<UserPreferences> networkMonitorProvider,
      b.a.a_2<StockQuoteRepository> quoteRepositoryProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert videoRepositoryProvider != null;
    this.videoRepositoryProvider = videoRepositoryProvider;
    assert stockRepositoryProvider != null;
    this.stockRepositoryProvider = stockRepositoryProvider;
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
    assert quoteRepositoryProvider != null;
    this.quoteRepositoryProvider = quoteRepositoryProvider;
  }

  @Override
  public void a(VideoListModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracker goes through the shared injector, while the module's own package-visible fields
    // are assigned directly.
    PresenterMembersInjector.injectTracker(instance, apiProvider);
    instance.videoRepository = videoRepositoryProvider.a();
    instance.stockRepository = stockRepositoryProvider.a();
    instance.networkMonitor = networkMonitorProvider.a();
    instance.quoteRepository = quoteRepositoryProvider.a();
  }

  public static a.a_2<VideoListModule> create(
      b.a.a_2<GoogleAnalyticsTracker> apiProvider,
      b.a.a_2<EdgeRepository> videoRepositoryProvider,
      b.a.a_2<WatchlistRepository> stockRepositoryProvider,
      b.a.a_2<UserPreferences> networkMonitorProvider,
      b.a.a_2<StockQuoteRepository> quoteRepositoryProvider) {
    // The arguments are positional, so their order must match the constructor's.
    return new VideoListInteractor_Factory(apiProvider, videoRepositoryProvider, stockRepositoryProvider, networkMonitorProvider, quoteRepositoryProvider);
  }
}
