/*
 * Fills NotificationModel's injected fields: analytics through the base presenter injector, then
 * sessionStore and accountService from their providers. The three providers are kept from
 * construction, and each is queried once per injectMembers call.
 */
package nl.lantabex.dft.mvp.about.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class NotificationModelMembersInjector implements MembersInjector<NotificationModel> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  private final Provider<UserPreferences> sessionStoreProvider;

  private final Provider<WatchlistInteractor> accountServiceProvider;

  public NotificationModelMembersInjector(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<UserPreferences> sessionStoreProvider,
      Provider<WatchlistInteractor> accountServiceProvider) {
    // These asserts run only with assertions enabled; with them off, null providers are stored
    // without complaint.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<NotificationModel> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<UserPreferences> sessionStoreProvider,
      Provider<WatchlistInteractor> accountServiceProvider) {
    return new NotificationModelMembersInjector(analyticsProvider, sessionStoreProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(NotificationModel instance) {
    // A null model is rejected before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, analyticsProvider);
    // Both fields are assigned after analytics, so a provider that throws here leaves them unset
    // while analytics is already injected.
    instance.sessionStore = sessionStoreProvider.get();
    instance.accountService = accountServiceProvider.get();
  }
}
