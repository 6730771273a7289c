package nl.lantabex.dft.mvp.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class LoginActivityInjector implements MembersInjector<DFTLoginActivity> {
  private final Provider<GoogleAnalyticsTracker> appComponentProvider;

  private final Provider<DialogPresenter> dialogHelperProvider;

  public LoginActivityInjector(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<DialogPresenter> dialogHelperProvider) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert dialogHelperProvider != null;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  public static MembersInjector<DFTLoginActivity> create(
      Provider<GoogleAnalyticsTracker> appComponentProvider,
      Provider<DialogPresenter> dialogHelperProvider) {
    return new LoginActivityInjector(appComponentProvider, dialogHelperProvider);
  }

  @Override
  public void injectMembers(DFTLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, appComponentProvider);
    instance.dialogHelper = dialogHelperProvider.get();
  }
}
