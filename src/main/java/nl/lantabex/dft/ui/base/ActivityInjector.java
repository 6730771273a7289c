/*
 * Dagger members injector that fills the analytics tracker field of a BaseActivity from a
 * provider. injectMembers checks the target and then delegates to the static injectAnalytics. That
 * method writes the package-private field directly and can also be called on its own.
 */
package nl.lantabex.dft.ui.base;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import dagger.MembersInjector;
import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class ActivityInjector<V extends MvpView, P extends MvpPresenter<V>> implements MembersInjector<BaseActivity<V,
        P>> {
  private final Provider<GoogleAnalyticsTracker> analyticsProvider;

  public ActivityInjector(Provider<GoogleAnalyticsTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(BaseActivity<V, P> target) {
    // A null target fails here with an explicit NullPointerException rather than later inside
    // injectAnalytics.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    ActivityInjector.injectAnalytics(target, analyticsProvider);
  }

  @SuppressWarnings("unchecked")
  public static <V extends MvpView, P extends MvpPresenter<V>> void injectAnalytics(BaseActivity<V,
                P> target, Provider<GoogleAnalyticsTracker> analyticsProvider) {
    target.analytics = analyticsProvider.get();
  }
}
