/*
 * Binds the list and the refresh layout of a DFTVideoFragment by id, and loads the divider
 * drawable using the source view's theme. A missing or mistyped view makes findRequiredViewAsType
 * throw. unbind clears the two view fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package nl.lantabex.dft.mvp.video;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTVideoFragment_ViewBinding<T extends DFTVideoFragment> implements Unbinder {
    protected T target;

    public DFTVideoFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        Context context = source.getContext();
        target.mDivider = Utils.getDrawable(context.getResources(), context.getTheme(), R.drawable.video_divider);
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
