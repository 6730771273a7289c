/*
 * Dagger members injector for the onboarding activity. It keeps the analytics tracker provider,
 * and on each injectMembers call it passes the activity and that provider to
 * ActivityInjector.injectAnalytics.
 */
package nl.lantabex.dft.mvp.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTOnboardingActivityMembersInjector implements MembersInjector<DFTOnboardingActivity> {
    private final Provider<GoogleAnalyticsTracker> analyticsProvider;

    public DFTOnboardingActivityMembersInjector(Provider<GoogleAnalyticsTracker> analyticsProvider) {
        // The assert only runs when assertions are enabled, so otherwise a null provider is not
        // checked here.
        assert analyticsProvider != null;

        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<DFTOnboardingActivity> create(Provider<GoogleAnalyticsTracker> analyticsProvider) {
        return new DFTOnboardingActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(DFTOnboardingActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectAnalytics(instance, analyticsProvider);
    }
}
