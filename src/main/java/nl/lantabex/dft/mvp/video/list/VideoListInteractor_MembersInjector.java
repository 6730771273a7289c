/*
 * Fills a VideoListInteractor's fields from five providers. The constructor checks each provider with
 * assert, which fails only when assertions are enabled. injectMembers(instance) rejects null, hands the
 * tracker provider to PresenterMembersInjector.injectAnalytics, and sets the four repository fields
 * from each provider's get(). create returns a new injector with the same providers in the same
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

public final class VideoListInteractor_MembersInjector implements MembersInjector<VideoListInteractor> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;
  private final Provider<EdgeRepository> videoRepositoryProvider;
  private final Provider<WatchlistRepository> stockRepositoryProvider;
  private final Provider<UserPreferences> preferencesProvider;
  private final Provider<StockQuoteRepository> quoteRepositoryProvider;

  public VideoListInteractor_MembersInjector(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<EdgeRepository> videoRepositoryProvider,
      Provider<WatchlistRepository> stockRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<StockQuoteRepository> quoteRepositoryProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert videoRepositoryProvider != null;
    this.videoRepositoryProvider = videoRepositoryProvider;
    assert stockRepositoryProvider != null;
    this.stockRepositoryProvider = stockRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert quoteRepositoryProvider != null;
    this.quoteRepositoryProvider = quoteRepositoryProvider;
  }

  @Override
  public void injectMembers(VideoListInteractor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracker goes through the shared injector, while the interactor's own package-visible fields
    // are assigned directly.
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    instance.videoRepository = videoRepositoryProvider.get();
    instance.stockRepository = stockRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.quoteRepository = quoteRepositoryProvider.get();
  }

  public static MembersInjector<VideoListInteractor> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<EdgeRepository> videoRepositoryProvider,
      Provider<WatchlistRepository> stockRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<StockQuoteRepository> quoteRepositoryProvider) {
    // The arguments are positional, so their order must match the constructor's.
    return new VideoListInteractor_MembersInjector(trackerProvider, videoRepositoryProvider, stockRepositoryProvider, preferencesProvider, quoteRepositoryProvider);
  }
}
