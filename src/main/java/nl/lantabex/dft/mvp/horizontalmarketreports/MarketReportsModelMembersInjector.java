/*
 * Members injector that fills a MarketReportsModel from three providers; create() is the factory
 * for it. injectMembers rejects null with a NullPointerException. It then hands the tracker
 * provider to PresenterMembersInjector.injectAnalytics for the inherited part, and sets
 * edgeRepository and preferences from their providers. Each call asks the providers again, so
 * scoping is up to the providers themselves. The constructor's null checks are assert statements,
 * which only run when assertions are enabled.
 */
package nl.lantabex.dft.mvp.horizontalmarketreports;

import dagger.MembersInjector;
import javax.inject.Provider;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class MarketReportsModelMembersInjector implements MembersInjector<MarketReportsModel> {

  private final Provider<GoogleAnalyticsTracker> trackerProvider;
  private final Provider<EdgeRepository> edgeRepositoryProvider;
  private final Provider<UserPreferences> preferencesProvider;

  public MarketReportsModelMembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<EdgeRepository> edgeRepositoryProvider,
      Provider<UserPreferences> preferencesProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert edgeRepositoryProvider != null;
    this.edgeRepositoryProvider = edgeRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MarketReportsModel> create(
      Provider<GoogleAnalyticsTracker> trackerProvider,
      Provider<EdgeRepository> edgeRepositoryProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new MarketReportsModelMembersInjector(
        trackerProvider, edgeRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(MarketReportsModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's own fields, in the same order as the class
    // hierarchy.
    PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
    instance.edgeRepository = edgeRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
