package nl.lantabex.dft.mvp.main;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTMainActivity_MembersInjector
    implements MembersInjector<DFTMainActivity> {
  private final Provider<GoogleAnalyticsTracker> componentProvider;

  public DFTMainActivity_MembersInjector(Provider<GoogleAnalyticsTracker> componentProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  public static MembersInjector<DFTMainActivity> create(
      Provider<GoogleAnalyticsTracker> componentProvider) {
    return new DFTMainActivity_MembersInjector(componentProvider);
  }

  @Override
  public void injectMembers(DFTMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, componentProvider);
  }
}
