/*
 * Connects a DFTDialogFragment to its inflated layout: the constructor finds the four text views
 * by id, stores them in the fragment's fields and sends clicks on both buttons to the fragment's
 * onClick, and unbind undoes all of that once.
 */
package nl.lantabex.dft.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTDialogFragment_ViewBinding<T extends DFTDialogFragment> implements Unbinder {
  protected T target;

  private View positiveButtonView;

  private View negativeButtonView;

  public DFTDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view is not a DFTTextView, and the
    // quoted text names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitleView'", DFTTextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.error_dialog_body, "field 'mTextView'", DFTTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.positive_button, "field 'mPosButton' and method 'onClick'");
    target.mPosButton = Utils.castView(view, R.id.positive_button, "field 'mPosButton'", DFTTextView.class);
    // The button view is kept so that unbind can remove its click listener.
    positiveButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow closely on the first, so onClick
    // normally runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.negative_button, "field 'mNegButton' and method 'onClick'");
    target.mNegButton = Utils.castView(view, R.id.negative_button, "field 'mNegButton'", DFTTextView.class);
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mTextView = null;
    target.mPosButton = null;
    target.mNegButton = null;

    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;

    this.target = null;
  }
}
