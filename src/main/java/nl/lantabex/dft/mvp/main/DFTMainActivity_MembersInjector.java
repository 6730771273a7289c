package nl.lantabex.dft.mvp.main;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTMainActivity_MembersInjector
    implements a.a_2<DFTMainActivity> {
  private final b.a.a_2<GoogleAnalyticsTracker> componentProvider;

  public DFTMainActivity_MembersInjector(b.a.a_2<GoogleAnalyticsTracker> componentProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  public static a.a_2<DFTMainActivity> create(
      b.a.a_2<GoogleAnalyticsTracker> componentProvider) {
    return new DFTMainActivity_MembersInjector(componentProvider);
  }

  @Override
  public void a(DFTMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectTracker(instance, componentProvider);
  }
}
