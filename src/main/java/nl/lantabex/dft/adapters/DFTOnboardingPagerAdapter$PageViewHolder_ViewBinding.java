/*
 * Wires the onboarding page holder to its layout by looking up the image and text views by id and
 * storing them in the holder's fields. unbind clears those fields and drops the holder, so each
 * binding may be released only once.
 */
package nl.lantabex.dft.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.lantabex.dft.R;

public class DFTOnboardingPagerAdapter$PageViewHolder_ViewBinding<T extends DFTOnboardingPagerAdapter.PageViewHolder>
 implements Unbinder {
  protected T target;

  public DFTOnboardingPagerAdapter$PageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here instead of leaving a null field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mTextView = null;

    this.target = null;
  }
}
