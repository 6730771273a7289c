/*
 * Dagger members injector that sets a presenter's package-private analytics field from a tracker
 * provider. injectMembers rejects a null presenter with NullPointerException, while
 * injectAnalytics assigns the field without that check.
 */
package nl.lantabex.dft.mvp.base;

import dagger.MembersInjector;
import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class PresenterMembersInjector implements MembersInjector<BasePresenter> {
    private Provider<GoogleAnalyticsTracker> analyticsProvider;

    @Override
    public void injectMembers(BasePresenter basePresenter) {
        if (basePresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        basePresenter.analytics = analyticsProvider.get();
    }

    public static void injectAnalytics(BasePresenter instance, Provider<GoogleAnalyticsTracker> analyticsProvider) {
        instance.analytics = analyticsProvider.get();
    }
}
