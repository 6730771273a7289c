/*
 * Connects a stock row holder to the views in its row: the constructor looks up five views by id
 * and stores them in the holder's fields, and unbind nulls each field and releases the holder.
 * Title and change must exist in the layout, while value, time and the favourite checkbox are
 * optional and may be left null, which is why the adapter null-checks them.
 */
package nl.lantabex.dft.mvp.verticalstock;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTStockAdapterPresenter$DFTStockVH_ViewBinding<T extends DFTStockAdapterPresenter.DFTStockVH>
		implements Unbinder {

	protected T target;

	public DFTStockAdapterPresenter$DFTStockVH_ViewBinding(T target, View source) {
		this.target = target;

		target.mStockTitle = Utils.findRequiredViewAsType(source, R.id.row_stock_title, "field 'mStockTitle'", DFTTextView.class);
		target.mStockChange = Utils.findRequiredViewAsType(source, R.id.row_stock_change, "field 'mStockChange'", DFTTextView.class);
		target.mStockValue = Utils.findOptionalViewAsType(source, R.id.row_stock_value, "field 'mStockValue'", DFTTextView.class);
		target.mStockTime = Utils.findOptionalViewAsType(source, R.id.row_stock_time, "field 'mStockTime'", DFTTextView.class);
		target.mStockStar = Utils.findOptionalViewAsType(source, R.id.market_favourited, "field 'mStockStar'", CheckBox.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind call fails here because the first one already cleared target.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mStockTitle = null;
		target.mStockChange = null;
		target.mStockValue = null;
		target.mStockTime = null;
		target.mStockStar = null;

		this.target = null;
	}
}
