package nl.lantabex.dft.mvp.detail.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class ArticleDetailInteractor_MembersInjector implements MembersInjector<ArticleDetailInteractor> {
  private final Provider<GoogleAnalyticsTracker> appComponentProvider;

  private final Provider<EdgeRepository> edgeServiceProvider;

  private final Provider<WatchlistInteractor> articleRepositoryProvider;

  private final Provider<WatchlistRepository> nodeServiceProvider;

  private final Provider<UserPreferences> networkMonitorProvider;

  public ArticleDetailInteractor_MembersInjector(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<EdgeRepository> edgeServiceProvider,
      Provider<WatchlistInteractor> articleRepositoryProvider,
      Provider<WatchlistRepository> nodeServiceProvider,
      Provider<UserPreferences> networkMonitorProvider) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert edgeServiceProvider != null;
    this.edgeServiceProvider = edgeServiceProvider;
    assert articleRepositoryProvider != null;
    this.articleRepositoryProvider = articleRepositoryProvider;
    assert nodeServiceProvider != null;
    this.nodeServiceProvider = nodeServiceProvider;
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  public static MembersInjector<ArticleDetailInteractor> create(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<EdgeRepository> edgeServiceProvider,
      Provider<WatchlistInteractor> articleRepositoryProvider,
      Provider<WatchlistRepository> nodeServiceProvider,
      Provider<UserPreferences> networkMonitorProvider) {
    return new ArticleDetailInteractor_MembersInjector(appComponentProvider, edgeServiceProvider, articleRepositoryProvider, nodeServiceProvider, networkMonitorProvider);
  }

  @Override
  public void injectMembers(ArticleDetailInteractor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, appComponentProvider);
    instance.edgeService = edgeServiceProvider.get();
    instance.articleRepository = articleRepositoryProvider.get();
    instance.nodeService = nodeServiceProvider.get();
    instance.networkMonitor = networkMonitorProvider.get();
  }

}
