package nl.lantabex.dft.mvp.onboarding;

import nl.lantabex.dft.models.enums.OnboardingPage;

/**
 * OnboardingModel interface that provides the
 * definition of variables/methods needed to show the
 * Onboarding walkthrough pages.
 */
interface OnboardingModel {

    /**
     * Retrieves an array of {@link OnboardingPage} to show in the walkthrough.
     *
     * @return Array of {@link OnboardingPage}.
     */
    OnboardingPage[] getPages();

    /**
     * Marks the onboarding walkthrough as shown.
     */
    void markOnboardingShown();

}
