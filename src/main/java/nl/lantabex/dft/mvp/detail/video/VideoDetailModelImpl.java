/*
 * Reads the video and the ad setting for the video detail screen: getVideo unwraps the video the
 * activity placed in its extras, and isAdEnabled checks a preferences flag.
 */
package nl.lantabex.dft.mvp.detail.video;

import android.os.Bundle;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.models.enums.AnalyticsProvider;
import nl.lantabex.dft.mvp.base.BasePresenter;

import org.parceler.Parcels;

public class VideoDetailModelImpl extends BasePresenter implements VideoSource {

  UserPreferences settings;


  @Override
  public void inject(AppComponent component) {
    component.inject(this);
  }

  @Override
  public DFTVideo getVideo(Bundle bundle) {
    // Returns null for a null bundle or a missing key; the literal must stay equal to the
    // activity's BUNDLE_DATA.
    return bundle != null && bundle.containsKey("DFTVideoDetailActivity:BUNDLE_DATA") ?
        (DFTVideo) Parcels.unwrap(bundle.getParcelable
            ("DFTVideoDetailActivity:BUNDLE_DATA")) : null;
  }

  @Override
  public boolean isAdEnabled() {
    // settings stays null until inject has run, so this depends on injection first.
    return settings.isFlagEnabled(AnalyticsProvider.SPOTX);
  }

}
