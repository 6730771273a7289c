package nl.lantabex.dft.mvp.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class OnboardingModelImplMembersInjector implements MembersInjector<OnboardingModelImpl> {
    private final Provider<GoogleAnalyticsTracker> componentProvider;
    private final Provider<UserPreferences> storageProvider;

    public OnboardingModelImplMembersInjector(Provider<GoogleAnalyticsTracker> componentProvider,
            Provider<UserPreferences> provider) {
        assert componentProvider != null;

        this.componentProvider = componentProvider;
        assert provider != null;

        this.storageProvider = provider;
    }

    public static MembersInjector<OnboardingModelImpl> create(Provider<GoogleAnalyticsTracker> componentProvider,
            Provider<UserPreferences> provider) {
        return new OnboardingModelImplMembersInjector(componentProvider, provider);
    }

    @Override
    public void injectMembers(OnboardingModelImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectAnalytics(instance, componentProvider);
        instance.preferences = storageProvider.get();
    }
}
