/*
 * Binds the two RecyclerViews of DFTRisersFallersFragment by id from the inflated view;
 * findRequiredViewAsType throws if either is missing or of the wrong type. unbind nulls both
 * fields and the target, so a second call throws IllegalStateException.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTRisersFallersFragment_ViewBinding<T extends DFTRisersFallersFragment> implements Unbinder {
    protected T target;

    public DFTRisersFallersFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mRisersRecyclerView = Utils.findRequiredViewAsType(source, R.id.risers_list, "field 'mRisersRecyclerView'", RecyclerView.class);
        target.mFallersRecyclerView = Utils.findRequiredViewAsType(source, R.id.fallers_list, "field 'mFallersRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRisersRecyclerView = null;
        target.mFallersRecyclerView = null;
        this.target = null;
    }
}
