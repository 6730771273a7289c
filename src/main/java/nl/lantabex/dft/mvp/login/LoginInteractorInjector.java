package nl.lantabex.dft.mvp.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class LoginInteractorInjector implements MembersInjector<LoginInteractor> {
  private final Provider<GoogleAnalyticsTracker> appComponentProvider;

  private final Provider<WatchlistInteractor> repositoryProvider;

  private final Provider<UserPreferences> sessionProvider;

  private final Provider<DftCache> analyticsProvider;

  public LoginInteractorInjector(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<WatchlistInteractor> repositoryProvider,
      Provider<UserPreferences> sessionProvider,
      Provider<DftCache> analyticsProvider) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LoginInteractor> create(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<WatchlistInteractor> repositoryProvider,
      Provider<UserPreferences> sessionProvider,
      Provider<DftCache> analyticsProvider) {
    return new LoginInteractorInjector(
        appComponentProvider, repositoryProvider, sessionProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(LoginInteractor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectAnalytics(instance, appComponentProvider);
    instance.repository4 = repositoryProvider.get();
    instance.sessionStore = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
