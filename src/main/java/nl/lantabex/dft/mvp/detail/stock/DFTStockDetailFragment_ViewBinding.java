/*
 * Connects the six view fields of DFTStockDetailFragment to views in its layout and releases them
 * on unbind. The constructor looks up each id in the source view through findRequiredViewAsType,
 * which throws if a view is missing or has another type. A layout change that drops or retypes one
 * of these ids therefore fails at bind time. unbind nulls the same fields and the target, and a
 * second call throws.
 */
package nl.lantabex.dft.mvp.detail.stock;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTAspectRatioViewPager;
import nl.lantabex.dft.ui.custom.DFTTabLayout;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTStockDetailFragment_ViewBinding<T extends DFTStockDetailFragment> implements Unbinder {
  protected T target;

  public DFTStockDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.stock_detail_title, "field 'mTitle'", DFTTextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.stock_detail_value, "field 'mValue'", DFTTextView.class);
    target.mChange = Utils.findRequiredViewAsType(source, R.id.stock_detail_change, "field 'mChange'", DFTTextView.class);
    target.mFavourite = Utils.findRequiredViewAsType(source, R.id.stock_detail_favourite, "field 'mFavourite'", CheckBox.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.stock_detail_tabs, "field 'mTabs'", DFTTabLayout.class);
    target.mGraphPager = Utils.findRequiredViewAsType(source, R.id.stock_detail_graph_pager, "field 'mGraphPager'", DFTAspectRatioViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the old views be collected while the retained fragment lives on.
    target.mTitle = null;
    target.mValue = null;
    target.mChange = null;
    target.mFavourite = null;
    target.mTabs = null;
    target.mGraphPager = null;

    this.target = null;
  }
}
