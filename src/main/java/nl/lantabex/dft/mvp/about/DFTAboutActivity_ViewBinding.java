/*
 * Binds the toolbar field of a DFTAboutActivity from a source view and clears it again on unbind.
 */
package nl.lantabex.dft.mvp.about;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTAboutActivity_ViewBinding<T extends DFTAboutActivity> implements Unbinder
{

    protected T target;

    public DFTAboutActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        // Throws if the layout lacks dft_toolbar or it is not a Toolbar, so a layout change shows
        // up at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dft_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind fails here because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;

        this.target = null;
    }
}
