/*
 * Dagger members injector for DFTWebViewFragment. It keeps the analytics tracker provider and
 * passes it to the InjectedLceFragment members-injector helper for each fragment injected, which
 * is the base class's injection step. create wraps the constructor as a static factory.
 */
package nl.lantabex.dft.mvp.about;

import javax.inject.Provider;

import dagger.MembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTWebViewFragmentMembersInjector implements MembersInjector<DFTWebViewFragment> {

  private final Provider<GoogleAnalyticsTracker>
      analyticsProvider;

  public DFTWebViewFragmentMembersInjector(Provider<GoogleAnalyticsTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DFTWebViewFragment> create(Provider<GoogleAnalyticsTracker> analyticsProvider) {
    return new DFTWebViewFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(DFTWebViewFragment instance) {
    // A null fragment is rejected with a NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, analyticsProvider);
  }
}
