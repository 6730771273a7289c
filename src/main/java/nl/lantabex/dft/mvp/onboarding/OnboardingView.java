package nl.lantabex.dft.mvp.onboarding;

import com.hannesdorfmann.mosby.mvp.MvpView;

import nl.lantabex.dft.models.enums.OnboardingPage;

/**
 * OnboardingView interface that provides the definition of methods used to
 * display or hide view elements depending on user interaction.
 */
interface OnboardingView extends MvpView {

    /**
     * Shows a list of {@link OnboardingPage} inside the
     * {@link android.support.v4.view.ViewPager}.
     */
    void showPages(OnboardingPage[] pages);

    /**
     * Closes the onboarding view.
     */
    void closeView();

}
