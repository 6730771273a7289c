package nl.lantabex.dft.mvp.news;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTNewsFragmentMembersInjector implements dagger.MembersInjector<DFTNewsFragment> {
  private final javax.inject.Provider<GoogleAnalyticsTracker> componentProvider;

  private final javax.inject.Provider<UserPreferences> analyticsProvider;

  public DFTNewsFragmentMembersInjector(
      javax.inject.Provider<GoogleAnalyticsTracker> componentProvider,
      javax.inject.Provider<UserPreferences> analyticsProvider) {

    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static dagger.MembersInjector<DFTNewsFragment> create(
      javax.inject.Provider<GoogleAnalyticsTracker> componentProvider,
      javax.inject.Provider<UserPreferences> analyticsProvider) {

    return new DFTNewsFragmentMembersInjector(componentProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DFTNewsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, componentProvider);
    instance.tracker = analyticsProvider.get();
  }
}
