package nl.lantabex.dft.mvp.onboarding;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface OnboardingPresenter extends MvpPresenter<OnboardingView> {

    /**
     * Called to load the walkthrough pages.
     */
    void loadPages();

    /**
     * Called to skip the current walkthrough.
     */
    void skipOnboarding();

    /**
     * Called to open the login screen.
     */
    void openLogin();

}
