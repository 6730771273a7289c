/*
 * Supplies the onboarding pages and records that the walkthrough has been seen, using a
 * preferences flag keyed by TAG.
 */
package nl.lantabex.dft.mvp.onboarding;

import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.enums.OnboardingPage;
import nl.lantabex.dft.mvp.base.BasePresenter;

/**
 * OnboardingModel implementation that provides the logic for
 * the Onboarding walkthrough interactions.
 */
public class OnboardingModelImpl extends BasePresenter implements OnboardingModel {

    /**
     * TAG is the key of the shown flag, and SplashModelImpl reads the same key. Renaming this
     * class changes the key, so users who already saw onboarding would see it again.
     */
    public static final String TAG = OnboardingModelImpl.class.getSimpleName();

    /**
     * Stays null until OnboardingModelImplMembersInjector fills it.
     */
    UserPreferences preferences;

    public OnboardingModelImpl() {
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    // OnboardingModel:
    // ---------------------------------------------------------------------------------------------

    @Override
    public OnboardingPage[] getPages() {
        return OnboardingPage.values();
    }

    @Override
    public void markOnboardingShown() {
        preferences.setKeyFlag(TAG);
    }
}
