/*
 * Dagger members injector for DFTLoginActivity, holding providers for the analytics tracker and
 * the dialog presenter. On each injectMembers call it rejects null, asks each provider for a value
 * and stores it in the activity.
 */
package nl.lantabex.dft.mvp.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class LoginActivityInjector implements MembersInjector<DFTLoginActivity> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  private final Provider<DialogPresenter> dialogHelperProvider;

  public LoginActivityInjector(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<DialogPresenter> dialogHelperProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider surfaces later, in
    // injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert dialogHelperProvider != null;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  public static MembersInjector<DFTLoginActivity> create(
      Provider<GoogleAnalyticsTracker> analyticsProvider,
      Provider<DialogPresenter> dialogHelperProvider) {
    return new LoginActivityInjector(analyticsProvider, dialogHelperProvider);
  }

  @Override
  public void injectMembers(DFTLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Analytics goes through ActivityInjector's helper; dialogHelper is package-visible, so it is
    // assigned directly.
    ActivityInjector.injectAnalytics(instance, analyticsProvider);
    instance.dialogHelper = dialogHelperProvider.get();
  }
}
