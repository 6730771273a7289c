package nl.lantabex.dft.mvp.detail.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class ArticleDetailFragment_MembersInjector implements MembersInjector<DFTArticleDetailFragment> {
  private final Provider<GoogleAnalyticsTracker> appComponentProvider;

  private final Provider<UserPreferences> presenterProvider;

  public ArticleDetailFragment_MembersInjector(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<UserPreferences> presenterProvider) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DFTArticleDetailFragment> create(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<UserPreferences> presenterProvider) {
    return new ArticleDetailFragment_MembersInjector(appComponentProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DFTArticleDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, appComponentProvider);
    instance.settings = presenterProvider.get();
  }

}
