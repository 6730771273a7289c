package nl.lantabex.dft.mvp.about.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class NotificationModelMembersInjector implements MembersInjector<NotificationModel> {
  private final Provider<GoogleAnalyticsTracker> baseProvider;

  private final Provider<UserPreferences> sessionStoreProvider;

  private final Provider<WatchlistInteractor> accountServiceProvider;

  public NotificationModelMembersInjector(
      Provider<GoogleAnalyticsTracker> baseProvider,
      Provider<UserPreferences> sessionStoreProvider,
      Provider<WatchlistInteractor> accountServiceProvider) {
    assert baseProvider != null;
    this.baseProvider = baseProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<NotificationModel> create(
      Provider<GoogleAnalyticsTracker> baseProvider,
      Provider<UserPreferences> sessionStoreProvider,
      Provider<WatchlistInteractor> accountServiceProvider) {
    return new NotificationModelMembersInjector(baseProvider, sessionStoreProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(NotificationModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, baseProvider);
    instance.sessionStore = sessionStoreProvider.get();
    instance.accountService = accountServiceProvider.get();
  }
}
