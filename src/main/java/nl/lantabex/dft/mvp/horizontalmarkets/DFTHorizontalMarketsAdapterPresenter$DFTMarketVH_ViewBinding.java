/*
 * Binds the name, value, change and favourite checkbox views of a market row into the holder's
 * fields. Each one is looked up by id and required with the given type, so a missing view fails at
 * construction. unbind nulls all four fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package nl.lantabex.dft.mvp.horizontalmarkets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTHorizontalMarketsAdapterPresenter$DFTMarketVH_ViewBinding<T extends DFTHorizontalMarketsAdapterPresenter.DFTMarketVH>
    implements Unbinder {

  protected T target;

  public DFTHorizontalMarketsAdapterPresenter$DFTMarketVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.market_name, "field 'mName'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.market_value, "field 'mValue'", TextView.class);
    target.mChange = Utils.findRequiredViewAsType(source, R.id.market_change, "field 'mChange'", TextView.class);
    target.mIsFavourited = Utils.findRequiredViewAsType(source, R.id.market_favourited, "field 'mIsFavourited'",
        CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mValue = null;
    target.mChange = null;
    target.mIsFavourited = null;

    this.target = null;
  }
}
