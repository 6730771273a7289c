package nl.lantabex.dft.mvp.main;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DFTMainModelImpl_MembersInjector
    implements MembersInjector<DFTMainModelImpl> {
  private final Provider<GoogleAnalyticsTracker> componentProvider;

  private final Provider<UserPreferences> dataManagerProvider;

  private final Provider<EdgeRepository> preferenceManagerProvider;

  public DFTMainModelImpl_MembersInjector(
      Provider<GoogleAnalyticsTracker> componentProvider,
      Provider<UserPreferences> dataManagerProvider,
      Provider<EdgeRepository> preferenceManagerProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<DFTMainModelImpl> create(
      Provider<GoogleAnalyticsTracker> componentProvider,
      Provider<UserPreferences> dataManagerProvider,
      Provider<EdgeRepository> preferenceManagerProvider) {
    return new DFTMainModelImpl_MembersInjector(
        componentProvider, dataManagerProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(DFTMainModelImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, componentProvider);
    instance.dataManager = dataManagerProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
  }
}
