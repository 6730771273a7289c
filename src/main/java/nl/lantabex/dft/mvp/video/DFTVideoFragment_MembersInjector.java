package nl.lantabex.dft.mvp.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTVideoFragment_MembersInjector implements MembersInjector<DFTVideoFragment> {
        private final Provider<GoogleAnalyticsTracker> appComponent;
        private final Provider<EdgeRepository> videoRepository;
        private final Provider<UserPreferences> settings;
        private final Provider<DialogPresenter> session;

        public DFTVideoFragment_MembersInjector(
                Provider<GoogleAnalyticsTracker> appComponent,
                Provider<EdgeRepository> videoRepository,
                Provider<UserPreferences> settings,
                Provider<DialogPresenter> session) {
            assert appComponent != null;
            this.appComponent = appComponent;
            assert videoRepository != null;
            this.videoRepository = videoRepository;
            assert settings != null;
            this.settings = settings;
            assert session != null;
            this.session = session;
        }

        public static MembersInjector<DFTVideoFragment> create(
                Provider<GoogleAnalyticsTracker> appComponent,
                Provider<EdgeRepository> videoRepository,
                Provider<UserPreferences> settings,
                Provider<DialogPresenter> session) {
            return new DFTVideoFragment_MembersInjector(appComponent, videoRepository, settings,
                    session);
        }

        @Override
        public void injectMembers(DFTVideoFragment instance) {
            if (instance == null) {
                throw new NullPointerException("Cannot inject members into a null reference");
            }
            InjectedLceFragment_MembersInjector.injectAnalytics(instance, appComponent);
            instance.videoRepository = videoRepository.get();
            instance.settings = settings.get();
            instance.session = session.get();
        }
    }
