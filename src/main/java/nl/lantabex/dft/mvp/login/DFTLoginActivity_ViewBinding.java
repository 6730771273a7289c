/*
 * Butter Knife binding that fills DFTLoginActivity's WebView and Toolbar fields from the inflated
 * view and clears them on unbind.
 */
package nl.lantabex.dft.mvp.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

/**
 * Generated class from Butter Knife. Do not modify; changes will be overwritten by the processor.
 */
public class DFTLoginActivity_ViewBinding<T extends DFTLoginActivity> implements Unbinder {
  protected T target;

  public DFTLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks the view or it has another type; the string names the field in
    // that message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.login_webView, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dft_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
