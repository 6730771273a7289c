package nl.lantabex.dft.mvp.detail.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class ArticleDetailActivityMembersInjector implements MembersInjector<DFTArticleDetailActivity> {
  private final Provider<GoogleAnalyticsTracker> componentProvider;

  private final Provider<UserPreferences> navigatorProvider;

  public ArticleDetailActivityMembersInjector(
      Provider<GoogleAnalyticsTracker> componentProvider,
      Provider<UserPreferences> navigatorProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DFTArticleDetailActivity> create(
      Provider<GoogleAnalyticsTracker> componentProvider,
      Provider<UserPreferences> navigatorProvider) {
    return
        new ArticleDetailActivityMembersInjector(componentProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(DFTArticleDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance,  componentProvider);
    instance.settings = navigatorProvider.get();
  }
}
