/*
 * Connects a news teaser view holder to its row layout: the constructor finds eight child views of
 * the given row view by resource id and stores them in the holder's fields, and unbind clears them
 * again. Each lookup throws an exception naming the field if the view is absent, and the typed
 * lookups also check the view's class.
 */
package nl.lantabex.dft.mvp.articles;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTAspectRatioImageView;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTNewsArticleAdapterPresenter$DFTNewsViewHolder_ViewBinding<T extends DFTNewsArticleAdapterPresenter.DFTNewsViewHolder> implements Unbinder {
  protected T target;

  public DFTNewsArticleAdapterPresenter$DFTNewsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.teaser_title, "field 'mTitle'", DFTTextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.teaser_image, "field 'mImage'", DFTAspectRatioImageView.class);
    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.teaser_timestamp, "field 'mTimestamp'", DFTTextView.class);
    target.mPlayVideo = Utils.findRequiredView(source, R.id.teaser_play_video, "field 'mPlayVideo'");
    target.mStockWrapper = Utils.findRequiredView(source, R.id.teaser_stock_wrapper, "field 'mStockWrapper'");
    target.mStockTitle = Utils.findRequiredViewAsType(source, R.id.teaser_stock_title, "field 'mStockTitle'", DFTTextView.class);
    target.mStockValue = Utils.findRequiredViewAsType(source, R.id.teaser_stock_value, "field 'mStockValue'", DFTTextView.class);
    target.mStockChange = Utils.findRequiredViewAsType(source, R.id.teaser_stock_change, "field 'mStockChange'", DFTTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mImage = null;
    target.mTimestamp = null;
    target.mPlayVideo = null;
    target.mStockWrapper = null;
    target.mStockTitle = null;
    target.mStockValue = null;
    target.mStockChange = null;

    // Dropping the reference marks this binding as cleared for the check above.
    this.target = null;
  }
}
