/*
 * Fills the four dependencies of a DFTVideoFragment from providers kept at construction.
 * injectMembers first hands the tracker provider to the base fragment's injector. It then calls
 * get on the other three providers and writes the results into videoRepository, settings and
 * dialogManager. create is a static factory that does the same as the constructor. Injecting into
 * null throws NullPointerException before any provider is touched.
 */
package nl.lantabex.dft.mvp.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTVideoFragment_MembersInjector implements MembersInjector<DFTVideoFragment> {
        private final Provider<GoogleAnalyticsTracker> trackerProvider;
        private final Provider<EdgeRepository> videoRepositoryProvider;
        private final Provider<UserPreferences> settingsProvider;
        private final Provider<DialogPresenter> dialogManagerProvider;

        public DFTVideoFragment_MembersInjector(
                Provider<GoogleAnalyticsTracker> trackerProvider,
                Provider<EdgeRepository> videoRepositoryProvider,
                Provider<UserPreferences> settingsProvider,
                Provider<DialogPresenter> dialogManagerProvider) {
            // Asserts run only when assertions are enabled; without them a null provider is stored
            // as is.
            assert trackerProvider != null;
            this.trackerProvider = trackerProvider;
            assert videoRepositoryProvider != null;
            this.videoRepositoryProvider = videoRepositoryProvider;
            assert settingsProvider != null;
            this.settingsProvider = settingsProvider;
            assert dialogManagerProvider != null;
            this.dialogManagerProvider = dialogManagerProvider;
        }

        public static MembersInjector<DFTVideoFragment> create(
                Provider<GoogleAnalyticsTracker> trackerProvider,
                Provider<EdgeRepository> videoRepositoryProvider,
                Provider<UserPreferences> settingsProvider,
                Provider<DialogPresenter> dialogManagerProvider) {
            return new DFTVideoFragment_MembersInjector(trackerProvider, videoRepositoryProvider, settingsProvider,
                    dialogManagerProvider);
        }

        @Override
        public void injectMembers(DFTVideoFragment instance) {
            if (instance == null) {
                throw new NullPointerException("Cannot inject members into a null reference");
            }
            InjectedLceFragment_MembersInjector.injectAnalytics(instance, trackerProvider);
            // get is called on each injection, so the fragment receives whatever instance the
            // provider yields at that moment.
            instance.videoRepository = videoRepositoryProvider.get();
            instance.settings = settingsProvider.get();
            instance.dialogManager = dialogManagerProvider.get();
        }
    }
