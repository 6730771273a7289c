/*
 * Fills the injected fields of a DFTArticleDetailFragment. The analytics tracker provider is
 * handed to the shared helper in InjectedLceFragment_MembersInjector, and the settings field is
 * set from its own provider. Both providers are kept from construction and queried on each
 * injectMembers call.
 */
package nl.lantabex.dft.mvp.detail.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class ArticleDetailFragment_MembersInjector implements MembersInjector<DFTArticleDetailFragment> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  private final Provider<UserPreferences> settingsProvider;

  public ArticleDetailFragment_MembersInjector(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<UserPreferences> settingsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null settingsProvider
    // fails later, at its get() call in injectMembers.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<DFTArticleDetailFragment> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<UserPreferences> settingsProvider) {
    return new ArticleDetailFragment_MembersInjector(trackerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(DFTArticleDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
    instance.settings = settingsProvider.get();
  }

}
