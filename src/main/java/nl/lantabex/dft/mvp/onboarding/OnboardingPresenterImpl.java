/*
 * Presenter for the onboarding screen. It owns an OnboardingModelImpl, passes the model's pages to
 * the attached view, and marks onboarding as shown before asking the view to close.
 */
package nl.lantabex.dft.mvp.onboarding;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import nl.lantabex.dft.mvp.login.DFTLoginActivity;

class OnboardingPresenterImpl extends MvpBasePresenter<OnboardingView> implements OnboardingPresenter {

    private OnboardingModel model;

    public OnboardingPresenterImpl() {
        model = new OnboardingModelImpl();
    }

    @Override
    public void loadPages() {
        if (isViewAttached() && getView() != null) {
            getView().showPages(model.getPages());
        }
    }

    @Override
    public void skipOnboarding() {
        // The flag is stored even when no view is attached, so the next splash still skips
        // onboarding.
        model.markOnboardingShown();

        if (isViewAttached() && getView() != null) {
            getView().closeView();
        }
    }

    @Override
    public void openLogin() {
        // Requires the attached view to be a DFTOnboardingActivity, because the login screen is
        // started from it.
        DFTLoginActivity.start((DFTOnboardingActivity) getView());
    }
}
