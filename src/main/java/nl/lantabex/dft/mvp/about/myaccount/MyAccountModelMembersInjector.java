/*
 * Fills MyAccountModel's injected fields: analytics through the base presenter injector, then
 * sessionStore, sessionCleaner and accountService, each from its own provider. The providers are
 * stored at construction and queried on every injectMembers call, so whether the model receives
 * shared or new objects depends on how each provider was bound.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class MyAccountModelMembersInjector implements MembersInjector<MyAccountModel> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  private final Provider<UserPreferences> sessionStoreProvider;

  private final Provider<WatchlistRepository> sessionCleanerProvider;

  private final Provider<WatchlistInteractor> accountServiceProvider;

  public MyAccountModelMembersInjector(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<UserPreferences> sessionStoreProvider,
      Provider<WatchlistRepository> sessionCleanerProvider,
      Provider<WatchlistInteractor> accountServiceProvider) {
    // Each assert checks only when assertions are enabled at run time; with them off, a null
    // provider is accepted here.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert sessionCleanerProvider != null;
    this.sessionCleanerProvider = sessionCleanerProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<MyAccountModel> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<UserPreferences> sessionStoreProvider,
      Provider<WatchlistRepository> sessionCleanerProvider,
      Provider<WatchlistInteractor> accountServiceProvider) {
    return new MyAccountModelMembersInjector(
        analyticsProvider, sessionStoreProvider, sessionCleanerProvider, accountServiceProvider);
  }

  @Override
  public void injectMembers(MyAccountModel instance) {
    // Refuses a null model before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, analyticsProvider);
    // Each field receives what its provider returns at this moment; the model keeps that object
    // and does not ask the provider again.
    instance.sessionStore = sessionStoreProvider.get();
    instance.sessionCleaner = sessionCleanerProvider.get();
    instance.accountService = accountServiceProvider.get();
  }
}
