package nl.lantabex.dft.mvp.about;

import javax.inject.Provider;

import dagger.MembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTWebViewFragmentMembersInjector implements MembersInjector<DFTWebViewFragment> {

  private final Provider<GoogleAnalyticsTracker>
      dependencyProvider;

  public DFTWebViewFragmentMembersInjector(Provider<GoogleAnalyticsTracker> dependencyProvider) {
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<DFTWebViewFragment> create(Provider<GoogleAnalyticsTracker> dependencyProvider) {
    return new DFTWebViewFragmentMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(DFTWebViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, dependencyProvider);
  }
}
