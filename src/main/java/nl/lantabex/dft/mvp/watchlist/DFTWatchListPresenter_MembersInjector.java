package nl.lantabex.dft.mvp.watchlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class DFTWatchListPresenter_MembersInjector implements MembersInjector<DFTWatchListPresenter> {
  private final Provider<GoogleAnalyticsTracker> repositoryProvider;

  private final Provider<EdgeRepository> edgeRepositoryProvider;

  private final Provider<WatchlistInteractor> watchlistInteractorProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public DFTWatchListPresenter_MembersInjector(Provider<GoogleAnalyticsTracker> repositoryProvider, Provider<EdgeRepository> edgeRepositoryProvider, Provider<WatchlistInteractor> watchlistInteractorProvider, Provider<UserPreferences> preferencesProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert edgeRepositoryProvider != null;
    this.edgeRepositoryProvider = edgeRepositoryProvider;
    assert watchlistInteractorProvider != null;
    this.watchlistInteractorProvider = watchlistInteractorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DFTWatchListPresenter> create(Provider<GoogleAnalyticsTracker> repositoryProvider, Provider<EdgeRepository> edgeRepositoryProvider, Provider<WatchlistInteractor> watchlistInteractorProvider, Provider<UserPreferences> preferencesProvider) {  
      return new DFTWatchListPresenter_MembersInjector(repositoryProvider, edgeRepositoryProvider, watchlistInteractorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(DFTWatchListPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, repositoryProvider);
    instance.edgeRepository = edgeRepositoryProvider.get();
    instance.watchlistInteractor = watchlistInteractorProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
