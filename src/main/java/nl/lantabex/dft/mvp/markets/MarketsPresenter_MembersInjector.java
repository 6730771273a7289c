/*
 * Dagger members injector for MarketsPresenter. It injects the base tracker through
 * PresenterMembersInjector and then sets userManager, edgeRepository and watchlistRepository,
 * taking a fresh value from each provider on every injection.
 */
package nl.lantabex.dft.mvp.markets;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class MarketsPresenter_MembersInjector implements MembersInjector<MarketsPresenter> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;
  private final Provider<UserPreferences> userManagerProvider;
  private final Provider<EdgeRepository> edgeRepositoryProvider;
  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  public MarketsPresenter_MembersInjector(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<UserPreferences> userManagerProvider,
      Provider<EdgeRepository> edgeRepositoryProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider) {
    // These checks run only when Java assertions are enabled, so a null provider is not guaranteed
    // to be caught at construction.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert edgeRepositoryProvider != null;
    this.edgeRepositoryProvider = edgeRepositoryProvider;
    assert watchlistRepositoryProvider != null;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
  }

  public static MembersInjector<MarketsPresenter> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<UserPreferences> userManagerProvider,
      Provider<EdgeRepository> edgeRepositoryProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider) {
    return new MarketsPresenter_MembersInjector(
        trackerProvider, userManagerProvider, edgeRepositoryProvider, watchlistRepositoryProvider);
  }

  @Override
  public void injectMembers(MarketsPresenter instance) {
    // A null instance is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracker from the base class is injected before the presenter's own fields.
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    instance.userManager = userManagerProvider.get();
    instance.edgeRepository = edgeRepositoryProvider.get();
    instance.watchlistRepository = watchlistRepositoryProvider.get();
  }
}
