package nl.lantabex.dft.mvp.detail.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class ArticleDetailInteractorMembersInjector implements MembersInjector<ArticleDetailInteractorImpl> {
  private final Provider<GoogleAnalyticsTracker> componentProvider;

  private final Provider<EdgeRepository> repositoryProvider;

  public ArticleDetailInteractorMembersInjector(
      Provider<GoogleAnalyticsTracker> componentProvider,
      Provider<EdgeRepository> repositoryProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ArticleDetailInteractorImpl> create(
      Provider<GoogleAnalyticsTracker> componentProvider,
      Provider<EdgeRepository> repositoryProvider) {
    return
        new ArticleDetailInteractorMembersInjector(componentProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(ArticleDetailInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    nl.lantabex.dft.mvp.base.PresenterMembersInjector.injectAnalytics(instance, componentProvider);
    instance.repository2 = repositoryProvider.get();
  }
}
