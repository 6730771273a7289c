/*
 * Sets the row holder's view fields from the inflated row and clears them again. The constructor
 * looks up each view by id on source; the stock wrapper uses plain findViewById, which gives null
 * when the layout lacks it. unbind() nulls every field and then the target, so a second call throws
 * IllegalStateException.
 */
package nl.lantabex.dft.mvp.video.list;

import android.view.View;

import butterknife.Unbinder;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTAspectRatioImageView;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTVideoAdapterPresenter$DFTVideoVH_ViewBinding<T extends DFTVideoAdapterPresenter.DFTVideoVH> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the bindings as already cleared.
   */
  protected T target;

  public DFTVideoAdapterPresenter$DFTVideoVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.row_video_image, "field 'mImage'", DFTAspectRatioImageView.class);
    target.mLength = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.row_video_length, "field 'mLength'", DFTTextView.class);
    target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.row_video_title, "field 'mTitle'", DFTTextView.class);
    target.mSummary = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.row_video_summary, "field 'mSummary'", DFTTextView.class);
    target.mPublishDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.row_video_timestamp, "field 'mPublishDate'", DFTTextView.class);
    target.mStockWrapper = source.findViewById(R.id.teaser_stock_wrapper);
    target.mStockTitle = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.teaser_stock_title, "field 'mStockTitle'", DFTTextView.class);
    target.mStockValue = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.teaser_stock_value, "field 'mStockValue'", DFTTextView.class);
    target.mStockChange = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.teaser_stock_change, "field 'mStockChange'", DFTTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mLength = null;
    target.mTitle = null;
    target.mSummary = null;
    target.mPublishDate = null;
    target.mStockWrapper = null;
    target.mStockTitle = null;
    target.mStockValue = null;
    target.mStockChange = null;

    // Clearing the target last is what makes a repeated unbind() fail at the null check.
    this.target = null;
  }
}
