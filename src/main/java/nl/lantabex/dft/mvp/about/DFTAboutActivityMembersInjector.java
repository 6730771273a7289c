package nl.lantabex.dft.mvp.about;

import javax.inject.Provider;

import dagger.MembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTAboutActivityMembersInjector implements MembersInjector<DFTAboutActivity> {

  private final Provider<GoogleAnalyticsTracker>
      dependencyProvider;

  public DFTAboutActivityMembersInjector(Provider<GoogleAnalyticsTracker> dependencyProvider) {
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<DFTAboutActivity> create(Provider<GoogleAnalyticsTracker> dependencyProvider) {
    return new DFTAboutActivityMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(DFTAboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, dependencyProvider);
  }
}
