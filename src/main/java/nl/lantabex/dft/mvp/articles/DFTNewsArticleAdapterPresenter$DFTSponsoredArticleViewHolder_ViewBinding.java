/*
 * Binds a sponsored teaser holder's title, timestamp and sponsor logo from the row view by id, and
 * unbind nulls them so the holder no longer refers to the row's views.
 */
package nl.lantabex.dft.mvp.articles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTNewsArticleAdapterPresenter$DFTSponsoredArticleViewHolder_ViewBinding<T extends DFTNewsArticleAdapterPresenter.DFTSponsoredArticleViewHolder> implements Unbinder {
  protected T target;

  public DFTNewsArticleAdapterPresenter$DFTSponsoredArticleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.teaser_title, "field 'mTitle'", TextView.class);
    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.teaser_timestamp, "field 'mTimestamp'", TextView.class);
    target.mSponsorLogo = Utils.findRequiredViewAsType(source, R.id.sponsor_logo, "field 'mSponsorLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTimestamp = null;
    target.mSponsorLogo = null;

    this.target = null;
  }
}
