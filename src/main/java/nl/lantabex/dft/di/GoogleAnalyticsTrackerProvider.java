/*
 * Supplies GoogleAnalyticsTracker to Dagger. Every get() resolves the application from
 * applicationProvider and passes it to AppModule.createGoogleAnalyticsTracker. A null tracker
 * becomes a NullPointerException.
 */
package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class GoogleAnalyticsTrackerProvider implements Factory<GoogleAnalyticsTracker> {
  private final AppModule module;

  /**
   * The application is fetched lazily in get() rather than at construction, so it only has to
   * exist when a tracker is first requested.
   */
  private final Provider<DFTApplication> applicationProvider;

  public GoogleAnalyticsTrackerProvider(AppModule module, Provider<DFTApplication> applicationProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GoogleAnalyticsTracker get() {  
    // The module is called again on each call, so this class keeps no tracker between calls.
    return Preconditions.checkNotNull(
        module.createGoogleAnalyticsTracker(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAnalyticsTracker> create(AppModule module, Provider<DFTApplication> applicationProvider) {  
    return new GoogleAnalyticsTrackerProvider(module, applicationProvider);
  }
}
