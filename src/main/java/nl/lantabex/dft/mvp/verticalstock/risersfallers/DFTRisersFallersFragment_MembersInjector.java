/*
 * Fills the dependencies of a DFTRisersFallersFragment. The only one it sets is the tracker, which
 * it hands to the base fragment's injector together with the stored provider. The constructor and
 * the static create factory only keep the provider, and injecting into null throws
 * NullPointerException.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTRisersFallersFragment_MembersInjector implements MembersInjector<DFTRisersFallersFragment> {

    private final Provider<GoogleAnalyticsTracker> trackerProvider;

    public DFTRisersFallersFragment_MembersInjector(
            Provider<GoogleAnalyticsTracker> trackerProvider) {
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<DFTRisersFallersFragment> create(
            Provider<GoogleAnalyticsTracker> trackerProvider) {
        return new DFTRisersFallersFragment_MembersInjector(trackerProvider);
    }

    @Override
    public void injectMembers(DFTRisersFallersFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
    }
}
