package nl.lantabex.dft.mvp.detail.gallery;

import dagger.MembersInjector;
import javax.inject.Provider;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTGalleryActivity_MembersInjector implements MembersInjector<DFTGalleryActivity> {
  private final Provider<GoogleAnalyticsTracker> appComponentProvider;

  public DFTGalleryActivity_MembersInjector(Provider<GoogleAnalyticsTracker> appComponentProvider) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
  }

  public static MembersInjector<DFTGalleryActivity> create(
      Provider<GoogleAnalyticsTracker> appComponentProvider) {
    return new DFTGalleryActivity_MembersInjector(appComponentProvider);
  }

  @Override
  public void injectMembers(DFTGalleryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityInjector.injectAnalytics(instance, appComponentProvider);
  }

}
