/*
 * Binds the stock detail activity's toolbar field to its view and clears it on unbind. The
 * constructor finds the toolbar in the source view; unbind nulls both the field and the stored
 * target.
 */
package nl.lantabex.dft.mvp.detail.stock;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTStockDetailActivity_ViewBinding<T extends DFTStockDetailActivity> implements Unbinder {
  protected T target;

  public DFTStockDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dft_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
