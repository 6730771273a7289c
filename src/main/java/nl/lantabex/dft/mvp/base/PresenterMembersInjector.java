package nl.lantabex.dft.mvp.base;

import dagger.MembersInjector;
import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class PresenterMembersInjector implements MembersInjector<BasePresenter> {
    private Provider<GoogleAnalyticsTracker> repositoryProvider;

    @Override
    public void injectMembers(BasePresenter basePresenter) {
        if (basePresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        basePresenter.repository = repositoryProvider.get();
    }

    public static void injectRepository(BasePresenter instance, Provider<GoogleAnalyticsTracker> repositoryProvider) {
        instance.repository = repositoryProvider.get();
    }
}
