/*
 * Binds an ad row's views for the ad view holder. The constructor finds the banner view and its
 * wrapper layout in the inflated row, failing if either is missing, and reads the app name string
 * into the holder. unbind later drops the two view references.
 */
package nl.lantabex.dft.mvp.articles;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;

import nl.lantabex.dft.R;

public class DFTNewsArticleAdapterPresenter$DFTAdVH_ViewBinding<T extends DFTNewsArticleAdapterPresenter.DFTAdVH> implements Unbinder {
  protected T target;

  public DFTNewsArticleAdapterPresenter$DFTAdVH_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAd'", GarvevoBannerView.class);
    target.mAdWrapper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ad_wrapper, "field 'mAdWrapper'", LinearLayout.class);
    target.mAppName = source.getResources().getString(R.string.app_name);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind, or any unbind after the target was cleared, throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAd = null;
    target.mAdWrapper = null;

    this.target = null;
  }
}
