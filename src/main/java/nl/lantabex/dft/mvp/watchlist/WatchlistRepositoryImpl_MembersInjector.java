/*
 * Fills a WatchlistRepositoryImpl's fields from four providers. The constructor checks each
 * provider with assert, which fails only when assertions are enabled. injectMembers rejects a null
 * instance, hands the tracker provider to PresenterMembersInjector.injectAnalytics, and then sets
 * the edge repository, watchlist interactor and preferences fields from each provider's get().
 * create builds a new injector from the same providers in the same order.
 */
package nl.lantabex.dft.mvp.watchlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class WatchlistRepositoryImpl_MembersInjector implements MembersInjector<WatchlistRepositoryImpl> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  private final Provider<EdgeRepository> edgeRepositoryProvider;

  private final Provider<WatchlistInteractor> watchlistInteractorProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public WatchlistRepositoryImpl_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<EdgeRepository> edgeRepositoryProvider, Provider<WatchlistInteractor> watchlistInteractorProvider, Provider<UserPreferences> preferencesProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert edgeRepositoryProvider != null;
    this.edgeRepositoryProvider = edgeRepositoryProvider;
    assert watchlistInteractorProvider != null;
    this.watchlistInteractorProvider = watchlistInteractorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<WatchlistRepositoryImpl> create(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<EdgeRepository> edgeRepositoryProvider, Provider<WatchlistInteractor> watchlistInteractorProvider, Provider<UserPreferences> preferencesProvider) {  
      // The arguments are positional, so their order must match the constructor's parameter order.
      return new WatchlistRepositoryImpl_MembersInjector(trackerProvider, edgeRepositoryProvider, watchlistInteractorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(WatchlistRepositoryImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracker goes through the shared injector; the remaining fields are package-visible and
    // assigned directly, calling get() afresh on every injection, so each provider decides whether
    // instances are shared.
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    instance.edgeRepository = edgeRepositoryProvider.get();
    instance.watchlistInteractor = watchlistInteractorProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
