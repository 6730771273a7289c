/*
 * Dagger members injector that sets InjectedLceFragment's package-private analytics field to the
 * result of get on the tracker provider, either through an instance held by the component or
 * through the static injectAnalytics helper.
 */
package nl.lantabex.dft.ui.fragments;

import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class InjectedLceFragment_MembersInjector<CV extends View, M, V extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<M>, P extends MvpPresenter<V>>
    implements MembersInjector<InjectedLceFragment<CV, M, V, P>> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  public InjectedLceFragment_MembersInjector(Provider<GoogleAnalyticsTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(InjectedLceFragment<CV, M, V, P> instance) {
    // A null instance fails at once with a descriptive NullPointerException instead of a bare one
    // on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();

  }

  public static <CV extends View, M, V extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<M>, P extends MvpPresenter<V>> void injectAnalytics(
      InjectedLceFragment<CV, M, V, P> instance,
      Provider<GoogleAnalyticsTracker> analyticsProvider) {
    // Unlike injectMembers, this helper does not check the instance for null.
    instance.analytics = analyticsProvider.get();
  }
}
