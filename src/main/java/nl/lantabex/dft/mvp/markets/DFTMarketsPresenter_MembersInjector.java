/*
 * Dagger members injector for MarketsPresenter. It injects the base tracker through
 * PresenterMembersInjector and then sets userManager, analytics and configManager, taking a fresh
 * value from each provider on every injection.
 */
package nl.lantabex.dft.mvp.markets;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class DFTMarketsPresenter_MembersInjector implements MembersInjector<MarketsPresenter> {
  private final Provider<GoogleAnalyticsTracker> trackerProvider;
  private final Provider<UserPreferences> userManagerProvider;
  private final Provider<EdgeRepository> analyticsProvider;
  private final Provider<WatchlistRepository> configManagerProvider;

  public DFTMarketsPresenter_MembersInjector(
      Provider<GoogleAnalyticsTracker> presenterMembersInjector,
      Provider<UserPreferences> provider,
      Provider<EdgeRepository> provider2,
      Provider<WatchlistRepository> provider3) {
    // These checks run only when Java assertions are enabled, so a null provider is not guaranteed
    // to be caught at construction.
    assert presenterMembersInjector != null;
    this.trackerProvider = presenterMembersInjector;
    assert provider != null;
    this.userManagerProvider = provider;
    assert provider2 != null;
    this.analyticsProvider = provider2;
    assert provider3 != null;
    this.configManagerProvider = provider3;
  }

  public static MembersInjector<MarketsPresenter> create(
      Provider<GoogleAnalyticsTracker> presenterMembersInjector,
      Provider<UserPreferences> provider,
      Provider<EdgeRepository> provider2,
      Provider<WatchlistRepository> provider3) {
    return new DFTMarketsPresenter_MembersInjector(
        presenterMembersInjector, provider, provider2, provider3);
  }

  @Override
  public void injectMembers(MarketsPresenter instance) {
    // A null instance is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracker from the base class is injected before the presenter's own fields.
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    instance.userManager = userManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.configManager = configManagerProvider.get();
  }
}
