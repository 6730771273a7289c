/*
 * Fills the injectable fields of a DFTArticleDetailActivity from two providers. The tracker
 * provider is handed to ActivityInjector.injectAnalytics, and the preferences provider fills the
 * settings field. The constructor and create only store the providers; nothing is fetched from
 * them until injectMembers runs.
 */
package nl.lantabex.dft.mvp.detail.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class ArticleDetailActivityMembersInjector implements MembersInjector<DFTArticleDetailActivity> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;

  private final Provider<UserPreferences> settingsProvider;

  public ArticleDetailActivityMembersInjector(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<UserPreferences> settingsProvider) {
    // These null checks are assert statements, so they only fire when Java assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<DFTArticleDetailActivity> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<UserPreferences> settingsProvider) {
    return
        new ArticleDetailActivityMembersInjector(trackerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(DFTArticleDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance,  trackerProvider);
    // get() is called on every injection, so the activity receives whatever instance the provider
    // returns at that moment.
    instance.settings = settingsProvider.get();
  }
}
