/*
 * Binds the RecyclerView and SwipeRefreshLayout by id into the child fragment. unbind clears both
 * fields and throws if it is called a second time.
 */
package nl.lantabex.dft.mvp.news.tabs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import nl.lantabex.dft.R;

public class DFTNewsChildFragment_ViewBinding<T extends DFTNewsChildFragment> implements Unbinder {
  protected T target;

  public DFTNewsChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
