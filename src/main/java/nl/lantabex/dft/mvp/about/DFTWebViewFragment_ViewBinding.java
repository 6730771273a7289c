/*
 * Binds the WebView and the swipe refresh layout of a DFTWebViewFragment from its root view, and
 * clears both on unbind.
 */
package nl.lantabex.dft.mvp.about;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTWebViewFragment_ViewBinding<T extends DFTWebViewFragment> implements Unbinder
{

    protected T target;

    public DFTWebViewFragment_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so both fields are
        // non-null once binding succeeds.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // Calling unbind twice throws, since the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
