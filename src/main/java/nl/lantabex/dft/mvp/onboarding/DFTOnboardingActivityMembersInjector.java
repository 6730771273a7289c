package nl.lantabex.dft.mvp.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTOnboardingActivityMembersInjector implements MembersInjector<DFTOnboardingActivity> {
    private final Provider<GoogleAnalyticsTracker> componentProvider;

    public DFTOnboardingActivityMembersInjector(Provider<GoogleAnalyticsTracker> componentProvider) {
        assert componentProvider != null;

        this.componentProvider = componentProvider;
    }

    public static MembersInjector<DFTOnboardingActivity> create(Provider<GoogleAnalyticsTracker> componentProvider) {
        return new DFTOnboardingActivityMembersInjector(componentProvider);
    }

    @Override
    public void injectMembers(DFTOnboardingActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectAnalytics(instance, componentProvider);
    }
}
