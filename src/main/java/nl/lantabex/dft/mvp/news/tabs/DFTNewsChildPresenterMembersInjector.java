package nl.lantabex.dft.mvp.news.tabs;

import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class DFTNewsChildPresenterMembersInjector implements a.a_2<DFTNewsChildPresenter> {
  private final b.a.a_2<GoogleAnalyticsTracker> componentProvider;

  public DFTNewsChildPresenterMembersInjector(b.a.a_2<GoogleAnalyticsTracker> componentProvider) {

    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  public static a.a_2<DFTNewsChildPresenter> create(
      b.a.a_2<GoogleAnalyticsTracker> componentProvider) {

    return new DFTNewsChildPresenterMembersInjector(componentProvider);
  }

  @Override
  public void a(DFTNewsChildPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    PresenterMembersInjector.injectRepository(instance, componentProvider);
  }
}
