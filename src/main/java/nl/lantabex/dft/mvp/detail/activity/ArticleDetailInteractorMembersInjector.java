/*
 * Fills the injectable fields of an ArticleDetailInteractorImpl. The analytics tracker goes
 * through PresenterMembersInjector.injectAnalytics, and the repository field is taken from its
 * provider. The constructor and create only store the two providers; they are read when
 * injectMembers runs, which AppComponent.inject triggers for the interactor.
 */
package nl.lantabex.dft.mvp.detail.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class ArticleDetailInteractorMembersInjector implements MembersInjector<ArticleDetailInteractorImpl> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  private final Provider<EdgeRepository> edgeRepositoryProvider;

  public ArticleDetailInteractorMembersInjector(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<EdgeRepository> edgeRepositoryProvider) {
    // These null checks are assert statements, so they only fire when Java assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert edgeRepositoryProvider != null;
    this.edgeRepositoryProvider = edgeRepositoryProvider;
  }

  public static MembersInjector<ArticleDetailInteractorImpl> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<EdgeRepository> edgeRepositoryProvider) {
    return
        new ArticleDetailInteractorMembersInjector(trackerProvider, edgeRepositoryProvider);
  }

  @Override
  public void injectMembers(ArticleDetailInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    nl.lantabex.dft.mvp.base.PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    // Once this is set, getEdges and loadNode can reach the repository.
    instance.edgeRepository = edgeRepositoryProvider.get();
  }
}
