/*
 * Butter Knife binding for the splash activity. The constructor finds the sponsor container and
 * image in the root view and stores them in the activity, and unbind clears both fields.
 */
package nl.lantabex.dft.mvp.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTSplashActivity_ViewBinding<T extends DFTSplashActivity> implements Unbinder {

    protected T target;

    public DFTSplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSponsorContainer = Utils.findRequiredView(source, R.id.sponsor_container, "field 'mSponsorContainer'");
        target.mSponsorImage = Utils.findRequiredViewAsType(source, R.id.sponsor_imageview, "field 'mSponsorImage'", ImageView.class);
    }

    @Override
    public void unbind() {

        T target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mSponsorContainer = null;
        target.mSponsorImage = null;

        this.target = null;
    }

}
