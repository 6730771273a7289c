/*
 * Fills the video detail fragment's injected members: injectMembers passes the tracker provider to
 * the shared fragment helper, then assigns the user preferences and dialog presenter fields from
 * their providers. The fragment relies on these fields in showVideo, which reads the locked-user
 * setting, and in onError, which opens the retry dialog, so injection has to happen before either
 * runs.
 */
package nl.lantabex.dft.mvp.detail.video;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTVideoDetailFragment_MembersInjector implements MembersInjector<DFTVideoDetailFragment> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;
  private final Provider<UserPreferences> settingsProvider;
  private final Provider<DialogPresenter> dialogManagerProvider;

  public DFTVideoDetailFragment_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<UserPreferences> settingsProvider, Provider<DialogPresenter> dialogManagerProvider) {  
    // These asserts check the providers only when assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert dialogManagerProvider != null;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static MembersInjector<DFTVideoDetailFragment> create(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<UserPreferences> settingsProvider, Provider<DialogPresenter> dialogManagerProvider) {  
    return new DFTVideoDetailFragment_MembersInjector(trackerProvider, settingsProvider, dialogManagerProvider);
  }

  @Override
  public void injectMembers(DFTVideoDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helper receives the tracker provider itself, while the other two fields get one value
    // each from their providers per call.
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
    instance.settings = settingsProvider.get();
    instance.dialogManager = dialogManagerProvider.get();
  }
}
