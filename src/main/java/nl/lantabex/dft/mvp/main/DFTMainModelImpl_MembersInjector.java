package nl.lantabex.dft.mvp.main;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class DFTMainModelImpl_MembersInjector
    implements a.a_2<DFTMainModelImpl> {
  private final b.a.a_2<GoogleAnalyticsTracker> componentProvider;

  private final b.a.a_2<UserPreferences> dataManagerProvider;

  private final b.a.a_2<EdgeRepository> preferenceManagerProvider;

  public DFTMainModelImpl_MembersInjector(
      b.a.a_2<GoogleAnalyticsTracker> componentProvider,
      b.a.a_2<UserPreferences> dataManagerProvider,
      b.a.a_2<EdgeRepository> preferenceManagerProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static a.a_2<DFTMainModelImpl> create(
      b.a.a_2<GoogleAnalyticsTracker> componentProvider,
      b.a.a_2<UserPreferences> dataManagerProvider,
      b.a.a_2<EdgeRepository> preferenceManagerProvider) {
    return new DFTMainModelImpl_MembersInjector(
        componentProvider, dataManagerProvider, preferenceManagerProvider);
  }

  @Override
  public void a(DFTMainModelImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectTracker(instance, componentProvider);
    instance.dataManager = dataManagerProvider.a();
    instance.preferenceManager = preferenceManagerProvider.a();
  }
}
