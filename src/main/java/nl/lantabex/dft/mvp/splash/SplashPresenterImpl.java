/*
 * Runs the splash timer and handles bootstrap data for the splash view. A Handler posts
 * navigateRunnable DELAY_INTERVAL milliseconds after startTimer. pauseNavigation and detachView
 * cancel it and record the time, and resumeNavigation reposts it with a delay shortened by the
 * length of the pause. Separately, start subscribes this presenter to the bootstrap feed, and each
 * FeedItem is split into a sponsor image for the view and settings stored through SplashModelImpl.
 */
package nl.lantabex.dft.mvp.splash;

import android.app.Activity;
import android.os.Handler;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import nl.lantabex.dft.models.DFTBootstrapArticle;
import nl.lantabex.dft.models.DFTBootstrapUrls;
import nl.lantabex.dft.models.DFTSdk;
import nl.lantabex.dft.models.DFTSettings;
import nl.lantabex.dft.models.FeedItem;
import nl.lantabex.dft.models.ImageInfo;
import nl.lantabex.dft.models.enums.AnalyticsProvider;
import nl.lantabex.dft.utils.DeviceUtils;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * SplashPresenter implementation that provides the
 * logic to determine the correct screen to show.
 */
class SplashPresenterImpl extends MvpBasePresenter<SplashView> implements SplashPresenter, Observer {

    private static final long DELAY_INTERVAL = 3000L;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the presenter.
     */
    private final Handler handler = new Handler();
    /**
     * Zero means the timer has never been paused, and resumeNavigation then schedules nothing.
     */
    private long lastPausedAt = 0;

    private final SplashModel model;
    private final Runnable navigateRunnable;

    private Subscription bootstrapSubscription;

    public SplashPresenterImpl() {
        this.model = new SplashModelImpl();
        this.navigateRunnable = new Runnable() {
            @Override
            public void run() {
                // Navigation is skipped if the view is gone when the delay expires. The onboarding
                // check is read at that moment, not when the timer started.
                if (isViewAttached() && getView() != null) {
                    if (model.shouldShowOnboarding()) {
                        getView().navigateToOnboarding();
                    } else {
                        getView().navigateToMain();
                    }
                }
            }
        };
        this.bootstrapSubscription = Subscriptions.empty();
    }

    private void scheduleNavigation(long delay) {
        handler.postDelayed(navigateRunnable, delay);
    }

    @Override
    public void resumeNavigation() {
        // The delay counts from the pause, not from the time left before it. After a 1200 ms pause
        // the runnable is posted 1800 ms later, and after a pause of 3000 ms or more it is posted
        // with delay 0.
        if (lastPausedAt > 0) {
            long now = System.currentTimeMillis(),
                timeSinceLastPause = now - lastPausedAt,
                delayInterval = Math.max(0, DELAY_INTERVAL - timeSinceLastPause);

            scheduleNavigation(delayInterval);
        }
    }

    @Override
    public void pauseNavigation() {
        handler.removeCallbacks(navigateRunnable);
        lastPausedAt = System.currentTimeMillis();
    }

    @Override
    public void startTimer() {
        scheduleNavigation(DELAY_INTERVAL);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the pending navigation so that it does not fire for a detached view.
        pauseNavigation();
    }

    @Override
    public void cancelLoading() {
        if (bootstrapSubscription != null && !bootstrapSubscription.isUnsubscribed()) {
            bootstrapSubscription.unsubscribe();
        }
    }

    @Override
    public void start(Activity activity) {
        // Cancel any existing subscription before subscribing again
        cancelLoading();

        // The presenter itself is the observer, so results arrive in onNext and failures are only
        // logged in onError.
        bootstrapSubscription = model.getBootstrap().subscribe(this);

        // On tablets the watchlist caches are cleared on every start.
        if (DeviceUtils.isTablet(activity)) {
            model.clearCaches();
        }
    }

    @Override
    public void restoreSession() {
        model.restoreSession();
    }

    // Observer:
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCompleted() {
        Timber.d("onCompleted()");
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, e.getMessage());
    }

    @Override
    public void onNext(Object feedItem) {
        handleBootstrap((FeedItem) feedItem);
    }

    public void handleBootstrap(FeedItem response) {
        // A null item or a missing view drops the whole response, so nothing is stored in that
        // case either.
        if (!isViewAttached() || getView() == null || response == null) {
            return;
        }

        ImageInfo sponsor = response.getSponsor();
        if (sponsor != null) {
            getView().showSponsorImage(sponsor.getImageUrl());
        }

        DFTBootstrapArticle initialArticle = response.getArticle();
        // The stylesheet url is stored only when the article, its stylesheet wrapper and the inner
        // stylesheet are all present.
        if (initialArticle != null && initialArticle.getStylesheet() != null && initialArticle.getStylesheet().getStylesheet() != null) {
            model.storeStylesheetUrl(initialArticle.getStylesheet().getStylesheet().getUrl());
        }

        DFTSettings settings = response.getSettings();
        if (settings != null) {
            DFTSdk sdk = settings.getSdk();

            if (sdk != null) {
                model.setSdkEnabled(AnalyticsProvider.SPOTX, sdk.isSpotX());
            }

            DFTBootstrapUrls urls = settings.getUrls();

            if (urls != null) {
                // Store API url
                model.setBaseUrl(urls.getApiBaseUrl());
            }
        }
    }
}
