/*
 * Dagger members injector for the main model. It keeps one provider each for the analytics
 * tracker, the user preferences and the edge repository, and fills an instance's fields from them
 * in injectMembers.
 */
package nl.lantabex.dft.mvp.main;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DFTMainModelImpl_MembersInjector
    implements MembersInjector<DFTMainModelImpl> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<EdgeRepository> edgeRepositoryProvider;

  /**
   * The provider arguments are checked for null only through assert, which runs only when
   * assertions are enabled.
   */
  public DFTMainModelImpl_MembersInjector(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<EdgeRepository> edgeRepositoryProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert edgeRepositoryProvider != null;
    this.edgeRepositoryProvider = edgeRepositoryProvider;
  }

  public static MembersInjector<DFTMainModelImpl> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<EdgeRepository> edgeRepositoryProvider) {
    return new DFTMainModelImpl_MembersInjector(
        analyticsProvider, preferencesProvider, edgeRepositoryProvider);
  }

  /**
   * Rejects a null instance, then sets the analytics tracker through PresenterMembersInjector. It
   * assigns preferences and the repository from new get calls on their providers, so each
   * injection queries the providers again.
   */
  @Override
  public void injectMembers(DFTMainModelImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, analyticsProvider);
    instance.preferences = preferencesProvider.get();
    instance.edgeRepository = edgeRepositoryProvider.get();
  }
}
