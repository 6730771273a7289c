/*
 * Fills a VideoListModule's fields from five providers. The constructor checks each provider with
 * assert, which fails only when assertions are enabled. injectMembers(instance) rejects null, hands the
 * tracker provider to PresenterMembersInjector.injectTracker, and sets the four repository fields
 * from each provider's get(). create returns a new factory with the same providers in the same
 * order.
 */
package nl.lantabex.dft.mvp.video.list;

import dagger.MembersInjector;
import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class VideoListInteractor_Factory implements MembersInjector<VideoListModule> {
  private final Provider<GoogleAnalyticsTracker> apiProvider;
  private final Provider<EdgeRepository> videoRepositoryProvider;
  private final Provider<WatchlistRepository> stockRepositoryProvider;
  private final Provider<UserPreferences> networkMonitorProvider;
  private final Provider<StockQuoteRepository> quoteRepositoryProvider;

  public VideoListInteractor_Factory(
      Provider<GoogleAnalyticsTracker> apiProvider,
      Provider<EdgeRepository> videoRepositoryProvider,
      Provider<WatchlistRepository> stockRepositoryProvider,
      Provider<UserPreferences> networkMonitorProvider,
      Provider<StockQuoteRepository> quoteRepositoryProvider) {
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
  public void injectMembers(VideoListModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracker goes through the shared injector, while the module's own package-visible fields
    // are assigned directly.
    PresenterMembersInjector.injectAnalytics(instance, apiProvider);
    instance.videoRepository = videoRepositoryProvider.get();
    instance.stockRepository = stockRepositoryProvider.get();
    instance.networkMonitor = networkMonitorProvider.get();
    instance.quoteRepository = quoteRepositoryProvider.get();
  }

  public static MembersInjector<VideoListModule> create(
      Provider<GoogleAnalyticsTracker> apiProvider,
      Provider<EdgeRepository> videoRepositoryProvider,
      Provider<WatchlistRepository> stockRepositoryProvider,
      Provider<UserPreferences> networkMonitorProvider,
      Provider<StockQuoteRepository> quoteRepositoryProvider) {
    // The arguments are positional, so their order must match the constructor's.
    return new VideoListInteractor_Factory(apiProvider, videoRepositoryProvider, stockRepositoryProvider, networkMonitorProvider, quoteRepositoryProvider);
  }
}
