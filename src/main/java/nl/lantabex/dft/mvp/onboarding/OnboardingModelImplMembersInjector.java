/*
 * Dagger members injector for OnboardingModelImpl. It keeps providers for the analytics tracker
 * and the user preferences, and injectMembers fills the instance from them.
 */
package nl.lantabex.dft.mvp.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class OnboardingModelImplMembersInjector implements MembersInjector<OnboardingModelImpl> {
    private final Provider<GoogleAnalyticsTracker> analyticsProvider;
    private final Provider<UserPreferences> preferencesProvider;

    public OnboardingModelImplMembersInjector(Provider<GoogleAnalyticsTracker> analyticsProvider,
            Provider<UserPreferences> preferencesProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null preferences
        // provider only shows up as a NullPointerException when injectMembers calls get on it.
        assert analyticsProvider != null;

        this.analyticsProvider = analyticsProvider;
        assert preferencesProvider != null;

        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<OnboardingModelImpl> create(Provider<GoogleAnalyticsTracker> analyticsProvider,
            Provider<UserPreferences> preferencesProvider) {
        return new OnboardingModelImplMembersInjector(analyticsProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(OnboardingModelImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectAnalytics(instance, analyticsProvider);
        // get is called on every injection, so whether instances share one UserPreferences depends
        // on how that provider is scoped.
        instance.preferences = preferencesProvider.get();
    }
}
