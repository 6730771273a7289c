/*
 * Binds the pager and toolbar fields of a DFTGalleryActivity to their views inside a given root
 * view, and clears them again on unbind. Each lookup needs the view to exist with the expected
 * type, and the description string names the field when it fails.
 */
package nl.lantabex.dft.mvp.detail.gallery;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import nl.lantabex.dft.R;

public class DFTGalleryActivity_ViewBinding<T extends DFTGalleryActivity> implements Unbinder {
    protected T target;

    public DFTGalleryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imagePager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gallery_image_pager, "field 'imagePager'", ViewPager.class);
        target.galleryToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gallery_toolbar, "field 'galleryToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imagePager = null;
        target.galleryToolbar = null;

        this.target = null;
    }
}
