package nl.lantabex.dft.mvp.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.ActivityInjector;

public final class DFTSplashActivityMembersInjector implements MembersInjector<DFTSplashActivity> {
    private final Provider<GoogleAnalyticsTracker> componentProvider;

    public DFTSplashActivityMembersInjector(Provider<GoogleAnalyticsTracker> componentProvider) {
        assert componentProvider != null;

        this.componentProvider = componentProvider;
    }

    public static MembersInjector<DFTSplashActivity> create(Provider<GoogleAnalyticsTracker> componentProvider) {
        return new DFTSplashActivityMembersInjector(componentProvider);
    }

    @Override
    public void injectMembers(DFTSplashActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ActivityInjector.injectAnalytics(instance, componentProvider);
    }
}
