/*
 * Butter Knife binding for the onboarding activity. The constructor looks up the pager, the
 * indicator and both buttons in the given root view and stores them in the activity's fields, and
 * unbind clears those fields again.
 */
package nl.lantabex.dft.mvp.onboarding;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

import nl.lantabex.dft.R;

public class DFTOnboardingActivity_ViewBinding<T extends DFTOnboardingActivity> implements Unbinder {

    protected T target;

    public DFTOnboardingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the layout lacks the id or the view has another type,
        // and the quoted field name appears in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.onboarding_pager, "field 'mViewPager'", ViewPager.class);
        target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
        target.mSkipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'mSkipButton'", TextView.class);
        target.mLoginRegisterButton = Utils.findRequiredViewAsType(source, R.id.login_register_button, "field 'mLoginRegisterButton'", TextView.class);
    }

    @Override
    public void unbind() {

        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mCircleIndicator = null;
        target.mSkipButton = null;
        target.mLoginRegisterButton = null;

        this.target = null;
    }

}
