package nl.lantabex.dft.mvp.splash;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * SplashView interface that provides the definition of methods used to
 * display or hide view elements depending on user interaction.
 */
interface SplashView extends MvpView {

    /**
     * Displays a sponsored image inside the splash screen.
     *
     * @param url Sponsored image url.
     */
    void showSponsorImage(String url);

    /**
     * Navigates to the {@link nl.lantabex.dft.mvp.main.DFTMainActivity}.
     */
    void navigateToMain();

    /**
     * Navigates to the {@link nl.lantabex.dft.mvp.onboarding.DFTOnboardingActivity}.
     */
    void navigateToOnboarding();
}
