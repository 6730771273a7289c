package nl.lantabex.dft.mvp.about.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTNotificationFragmentMembersInjector implements MembersInjector<DFTNotificationFragment> {
  private final Provider<GoogleAnalyticsTracker> baseProvider;

  public DFTNotificationFragmentMembersInjector(
      Provider<GoogleAnalyticsTracker> baseProvider) {
    assert baseProvider != null;
    this.baseProvider = baseProvider;
  }

  public static MembersInjector<DFTNotificationFragment> create(
      Provider<GoogleAnalyticsTracker> baseProvider) {
    return new DFTNotificationFragmentMembersInjector(baseProvider);
  }

  @Override
  public void injectMembers(DFTNotificationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectedLceFragment_MembersInjector.injectAnalytics(instance, baseProvider);
  }
}
