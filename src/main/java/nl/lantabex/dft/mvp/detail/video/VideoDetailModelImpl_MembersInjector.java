/*
 * Fills the video detail model's settings field. The constructor stores the tracker and
 * preferences providers. injectMembers rejects a null target, passes the tracker provider to the
 * shared presenter helper, then assigns settings, which isAdEnabled depends on.
 */
package nl.lantabex.dft.mvp.detail.video;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class VideoDetailModelImpl_MembersInjector implements MembersInjector<VideoDetailModelImpl> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;
  private final Provider<UserPreferences> settingsProvider;

  public VideoDetailModelImpl_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<UserPreferences> settingsProvider) {  
    // Asserts run only with assertions enabled, so a null provider may otherwise be stored without
    // error.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<VideoDetailModelImpl> create(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<UserPreferences> settingsProvider) {  
    return new VideoDetailModelImpl_MembersInjector(trackerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(VideoDetailModelImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    // Each injection asks the provider again, so sharing depends on its scope.
    instance.settings = settingsProvider.get();
  }
}
