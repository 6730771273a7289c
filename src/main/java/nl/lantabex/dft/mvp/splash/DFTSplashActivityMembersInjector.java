/*
 * Dagger members injector for the splash activity. It holds the analytics tracker provider, and on
 * each injectMembers call it passes the activity and that provider to
 * ActivityInjector.injectAnalytics, rejecting a null activity first.
 */
package nl.lantabex.dft.mvp.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTSplashActivityMembersInjector implements MembersInjector<DFTSplashActivity> {
    private final Provider<GoogleAnalyticsTracker> analyticsProvider;

    public DFTSplashActivityMembersInjector(Provider<GoogleAnalyticsTracker> analyticsProvider) {
        // The assert is checked only when assertions are enabled at runtime.
        assert analyticsProvider != null;

        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<DFTSplashActivity> create(Provider<GoogleAnalyticsTracker> analyticsProvider) {
        return new DFTSplashActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(DFTSplashActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectAnalytics(instance, analyticsProvider);
    }
}
