package nl.lantabex.dft.mvp.news.tabs;

import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class DFTNewsChildPresenterMembersInjector implements dagger.MembersInjector<DFTNewsChildPresenter> {
  private final javax.inject.Provider<GoogleAnalyticsTracker> componentProvider;

  public DFTNewsChildPresenterMembersInjector(javax.inject.Provider<GoogleAnalyticsTracker> componentProvider) {

    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  public static dagger.MembersInjector<DFTNewsChildPresenter> create(
      javax.inject.Provider<GoogleAnalyticsTracker> componentProvider) {

    return new DFTNewsChildPresenterMembersInjector(componentProvider);
  }

  @Override
  public void injectMembers(DFTNewsChildPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    PresenterMembersInjector.injectAnalytics(instance, componentProvider);
  }
}
