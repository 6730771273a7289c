/*
 * Binds the title, text, date and button views of a market report row into the holder's fields,
 * looking each one up by id from the row view. Every lookup is required, so a missing id or a
 * wrong view type fails at construction. unbind nulls the four fields and the held target. A
 * second unbind throws IllegalStateException because the target is already null.
 */
package nl.lantabex.dft.mvp.horizontalmarketreports;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTHorizontalMarketReportsAdapterPresenter$DFTMarketReportVH_ViewBinding<T extends DFTHorizontalMarketReportsAdapterPresenter.DFTMarketReportVH>
    implements Unbinder {

  protected T target;

  public DFTHorizontalMarketReportsAdapterPresenter$DFTMarketReportVH_ViewBinding(T target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.market_report_title, "field 'mTitle'",
        DFTTextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.market_report_text, "field 'mText'", DFTTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.market_report_date, "field 'mDate'", DFTTextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.market_report_btn, "field 'mButton'",
        AppCompatButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mText = null;
    target.mDate = null;
    target.mButton = null;

    this.target = null;
  }
}
