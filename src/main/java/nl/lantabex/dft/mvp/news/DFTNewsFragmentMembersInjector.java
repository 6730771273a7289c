package nl.lantabex.dft.mvp.news;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTNewsFragmentMembersInjector implements a.a_2<DFTNewsFragment> {
  private final b.a.a_2<GoogleAnalyticsTracker> componentProvider;

  private final b.a.a_2<UserPreferences> analyticsProvider;

  public DFTNewsFragmentMembersInjector(
      b.a.a_2<GoogleAnalyticsTracker> componentProvider,
      b.a.a_2<UserPreferences> analyticsProvider) {

    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static a.a_2<DFTNewsFragment> create(
      b.a.a_2<GoogleAnalyticsTracker> componentProvider,
      b.a.a_2<UserPreferences> analyticsProvider) {

    return new DFTNewsFragmentMembersInjector(componentProvider, analyticsProvider);
  }

  @Override
  public void a(DFTNewsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectPresenter(instance, componentProvider);
    instance.tracker = analyticsProvider.a();
  }
}
