/*
 * Binds DFTMyAccountFragment to its inflated layout: sets the two text view fields and attaches
 * click listeners that forward to the fragment's three annotated click handlers. The views that
 * carry listeners are kept in fields so unbind can detach the listeners and clear every reference
 * afterwards.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTMyAccountFragment_ViewBinding<T extends DFTMyAccountFragment> implements Unbinder {
  protected T target;

  private View buttonLogoutView;

  private View changeAccountWrapperView;

  private View logoMijnMediaView;

  public DFTMyAccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a DFTTextView; the
    // quoted string names the field in that error.
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameTextView'", DFTTextView.class);
    target.mUserEmailTextView = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEmailTextView'", DFTTextView.class);
    view = Utils.findRequiredView(source, R.id.button_logout, "method 'logOut'");
    buttonLogoutView = view;
    // The debouncing listener ignores further taps that arrive while the first one is still being
    // handled, so a quick double tap opens the logout dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_account_wrapper, "method 'changeAccountClicked'");
    changeAccountWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_mijn_media, "method 'visitMijnMedia'");
    logoMijnMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visitMijnMedia();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserNameTextView = null;
    target.mUserEmailTextView = null;

    buttonLogoutView.setOnClickListener(null);
    buttonLogoutView = null;
    changeAccountWrapperView.setOnClickListener(null);
    changeAccountWrapperView = null;
    logoMijnMediaView.setOnClickListener(null);
    logoMijnMediaView = null;

    this.target = null;
  }
}
