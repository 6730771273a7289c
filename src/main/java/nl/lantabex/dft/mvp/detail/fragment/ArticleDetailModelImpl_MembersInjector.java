/*
 * Fills the injected fields of an ArticleDetailModelImpl from five providers. The constructor and
 * create only store the providers; each injectMembers call does the work. It first hands the
 * tracker provider to PresenterMembersInjector for the base presenter, then sets edgeRepository,
 * watchlistInteractor, watchlistRepository and preferences from a get on each provider. Those
 * fields are written directly as package-level fields, so the injector has to stay in the model's
 * package.
 */
package nl.lantabex.dft.mvp.detail.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class ArticleDetailModelImpl_MembersInjector implements MembersInjector<ArticleDetailModelImpl> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  private final Provider<EdgeRepository> edgeRepositoryProvider;

  private final Provider<WatchlistInteractor> watchlistInteractorProvider;

  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public ArticleDetailModelImpl_MembersInjector(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<EdgeRepository> edgeRepositoryProvider,
      Provider<WatchlistInteractor> watchlistInteractorProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<UserPreferences> preferencesProvider) {
    // These checks run only with Java assertions enabled. Otherwise a null provider is stored as
    // is and fails later, inside injectMembers.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert edgeRepositoryProvider != null;
    this.edgeRepositoryProvider = edgeRepositoryProvider;
    assert watchlistInteractorProvider != null;
    this.watchlistInteractorProvider = watchlistInteractorProvider;
    assert watchlistRepositoryProvider != null;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory that builds a new injector over the given providers and adds nothing beyond the
   * constructor.
   */
  public static MembersInjector<ArticleDetailModelImpl> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<EdgeRepository> edgeRepositoryProvider,
      Provider<WatchlistInteractor> watchlistInteractorProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new ArticleDetailModelImpl_MembersInjector(trackerProvider, edgeRepositoryProvider, watchlistInteractorProvider, watchlistRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ArticleDetailModelImpl instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base presenter's tracker is injected before the model's own fields are set.
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    // get is called again on every injection, so whether instances are shared between models
    // depends on how each provider is scoped.
    instance.edgeRepository = edgeRepositoryProvider.get();
    instance.watchlistInteractor = watchlistInteractorProvider.get();
    instance.watchlistRepository = watchlistRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }

}
