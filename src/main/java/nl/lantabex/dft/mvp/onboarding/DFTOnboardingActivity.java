/*
 * Shows the onboarding pages in a swipeable pager with a dot indicator and two buttons, and leaves
 * every decision to OnboardingPresenterImpl. On create it asks the presenter for the pages, and
 * the presenter calls back into showPages. The skip button, the login/register button and a
 * successful login result all end in the presenter. The presenter records the walkthrough as seen
 * and closes this screen through closeView and finish.
 */
package nl.lantabex.dft.mvp.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import me.relex.circleindicator.CircleIndicator;

import nl.lantabex.dft.R;
import nl.lantabex.dft.adapters.DFTOnboardingPagerAdapter;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.enums.OnboardingPage;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.ui.base.BaseActivity;

/**
 * Activity that shows the onboarding walkthrough pages. Will be shown the first time users open the app.
 */
public class DFTOnboardingActivity extends BaseActivity implements View.OnClickListener, OnboardingView {

    @BindView(R.id.pager_indicator)
    CircleIndicator mCircleIndicator;

    @BindView(R.id.onboarding_pager)
    ViewPager mViewPager;

    @BindView(R.id.skip_button)
    TextView mSkipButton;

    @BindView(R.id.login_register_button)
    TextView mLoginRegisterButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dft_activity_onboarding;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        trackScreen("Onboarding");

        // Initialise UI
        // ------------------------------------------------
        ((OnboardingPresenter) getPresenter()).loadPages();

        // Page spacing comes from a dimension resource. The click listeners are set last, after
        // the presenter has had a chance to fill the pager.
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.onboarding_page_spacing));
        mSkipButton.setOnClickListener(this);
        mLoginRegisterButton.setOnClickListener(this);
    }

    @Override
    public OnboardingPresenter createPresenter() {
        return new OnboardingPresenterImpl();
    }

    /**
     * Called back by loadPages. The indicator is wired after the adapter is set so that it can
     * read the page count from the pager.
     */
    @Override
    public void showPages(OnboardingPage[] onboardingPages) {
        mViewPager.setAdapter(new DFTOnboardingPagerAdapter(onboardingPages));

        mCircleIndicator.setViewPager(mViewPager);
    }

    @Override
    public void closeView() {
        finish();
    }

    /**
     * Every close of this screen, including closeView, goes through this override, so the screen
     * leaves with the scale-out/fade-out transition instead of the default one.
     */
    @Override
    public void finish() {
        super.finishWithTransition(TransitionType.SCALE_OUT_FADE_OUT);
    }

    @Override
    public void onClick(View v) {
        // Pager positions start at 0, so the tracked page number is 1-based: on the first page the
        // event label is "1".
        int pageNr = mViewPager.getCurrentItem() + 1;

        switch (v.getId()) {
            case R.id.skip_button:
                trackEvent("Onboarding", "Overslaan", String.valueOf(pageNr));
                ((OnboardingPresenter) getPresenter()).skipOnboarding();
                break;

            case R.id.login_register_button:
                trackEvent("Onboarding", "Login/registratie", String.valueOf(pageNr));
                ((OnboardingPresenter) getPresenter()).openLogin();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful return from the login screen is handled like skipping: the walkthrough is
        // marked as shown and this screen closes. Other request codes and cancelled results are
        // ignored here.
        if (requestCode == DFTLoginActivity.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            ((OnboardingPresenter) getPresenter()).skipOnboarding();
        }
    }

}
