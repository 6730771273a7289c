/*
 * Dagger members injector for LoginInteractor, holding one provider each for the analytics
 * tracker, watchlist interactor, user preferences and disk cache. create and the constructor build
 * the same object. injectMembers rejects null and then fills the four dependencies from their
 * providers.
 */
package nl.lantabex.dft.mvp.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class LoginInteractorInjector implements MembersInjector<LoginInteractor> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  private final Provider<WatchlistInteractor> watchlistInteractorProvider;

  private final Provider<UserPreferences> sessionStoreProvider;

  private final Provider<DftCache> diskStoreProvider;

  public LoginInteractorInjector(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<WatchlistInteractor> watchlistInteractorProvider,
      Provider<UserPreferences> sessionStoreProvider,
      Provider<DftCache> diskStoreProvider) {
    // Asserts run only with assertions enabled, so otherwise a null provider is not caught here
    // but fails when injectMembers calls get on it.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert watchlistInteractorProvider != null;
    this.watchlistInteractorProvider = watchlistInteractorProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert diskStoreProvider != null;
    this.diskStoreProvider = diskStoreProvider;
  }

  public static MembersInjector<LoginInteractor> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<WatchlistInteractor> watchlistInteractorProvider,
      Provider<UserPreferences> sessionStoreProvider,
      Provider<DftCache> diskStoreProvider) {
    return new LoginInteractorInjector(
        analyticsProvider, watchlistInteractorProvider, sessionStoreProvider, diskStoreProvider);
  }

  @Override
  public void injectMembers(LoginInteractor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Analytics is set through PresenterMembersInjector rather than directly. The other three
    // fields are package-visible and assigned one by one, each from its own provider.
    PresenterMembersInjector.injectAnalytics(instance, analyticsProvider);
    instance.watchlistInteractor = watchlistInteractorProvider.get();
    instance.sessionStore = sessionStoreProvider.get();
    instance.diskStore = diskStoreProvider.get();
  }
}
