/*
 * Backs the splash presenter with stored state and network calls. It decides onboarding from the
 * flag that OnboardingModelImpl sets, delivers the bootstrap feed on the main thread, and writes
 * bootstrap settings into UserPreferences. On restoreSession it refreshes a stored login: the
 * saved user's token goes to refreshSession, whose result replaces the stored user or, on a 4xx
 * status from 401 up, clears it, while the watchlist loads alongside. Its dependency fields are
 * filled by SplashModelImplMembersInjector and stay null until then.
 */
package nl.lantabex.dft.mvp.splash;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.ArticleRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.models.FeedItem;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.enums.AnalyticsProvider;
import nl.lantabex.dft.mvp.base.BasePresenter;
import nl.lantabex.dft.mvp.onboarding.OnboardingModelImpl;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * SplashModel implementation that provides the
 * logic needed to determine the correct screen to show first.
 */
public class SplashModelImpl extends BasePresenter implements SplashModel {

    WatchlistInteractor watchlistInteractor;

    WatchlistRepository watchlistRepository;

    ArticleRepository bootstrapRepository;

    UserPreferences preferences;

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    // SplashModel:
    // ---------------------------------------------------------------------------------------------

    @Override
    public boolean shouldShowOnboarding() {
        // Reads the same key that OnboardingModelImpl.markOnboardingShown sets, so onboarding is
        // shown until that flag exists.
        return !preferences.isKeyFlagSet(OnboardingModelImpl.TAG);
    }

    @Override
    public Observable<FeedItem> getBootstrap() {
        // observeOn moves delivery to the Android main thread, so the presenter can touch its view
        // in onNext.
        return bootstrapRepository.getArticles().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void clearCaches() {
        watchlistRepository.clearNodes();
        watchlistRepository.clearMarkets();
        watchlistRepository.clearMarketMovers();
        watchlistRepository.clearWatchlist();
    }

    public void loadWatchlist() {
        // For each emitted list, every market is marked selected and the watchlist flag is set to
        // whether the list held any market. Errors are only logged.
        watchlistInteractor.loadWatchlist(false).subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
            }

            @Override
            public void onNext(Object markets) {
                onWatchlistLoaded((List<Market>) markets);
            }

            public void onWatchlistLoaded(List<Market> markets) {
                for (Market market : markets) {
                    market.setSelected(true);
                }

                preferences.setWatchlistFlag(!markets.isEmpty());
            }
        });
    }

    @Override
    public void restoreSession() {
        // The analytics section is cleared on every start. The login is refreshed only when
        // preferences report the user as locked.
        preferences.clearAnalyticsSection();

        if (preferences.isUserLocked()) {
            fetchUserInfo();
        }
    }

    private void fetchUserInfo() {
        preferences.getLoggedUser().subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object userResult) {
                handleLoginResult((LoginResult) userResult);
            }

            public void handleLoginResult(LoginResult result) {
                // The token refresh and the watchlist load are started together, so loadWatchlist
                // does not wait for the refreshed session.
                fetchUserByToken(result.getSession().getToken());

                loadWatchlist();
            }
        });
    }

    @Override
    public void storeStylesheetUrl(String url) {
        preferences.setBootstrapStylesheet(url);
    }

    @Override
    public void setSdkEnabled(AnalyticsProvider type, boolean value) {
        // The flag is keyed by the provider's type string.
        preferences.setFlag(type.getType(), value);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // Ensures a trailing slash: "api/v1" becomes "api/v1/", "api/v1/" stays as it is, and a
        // null or empty value is stored unchanged.
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.charAt(baseUrl.length() - 1) != '/') {
            baseUrl += "/";
        }

        preferences.setBootstrapApiUrl(baseUrl);
    }

    // Helpers:
    // ---------------------------------------------------------------------------------------------

    private void fetchUserByToken(String token) {
        watchlistInteractor.refreshSession(token).subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    Timber.w(((HttpException) e).response().errorBody().toString());

                    int httpCode = ((HttpException) e).response().code();
                    // A 4xx status from 401 upward clears the stored user, for example 401 or 403.
                    // A 400, any 5xx and non-HTTP errors leave the stored user in place.
                    if (httpCode >= 401 && httpCode < 500) {
                        Timber.d("token expired, logging out the user");
                        preferences.clearLoggedUser();
                    }
                }

                if (e instanceof IOException) {
                }

            }

            @Override
            public void onNext(Object result) {
                handleLoginResult((LoginResult) result);
            }

            public void handleLoginResult(LoginResult result) {
                // A successful refresh replaces the stored login result.
                saveUser(result);
            }
        });
    }

    private void saveUser(LoginResult result) {
        preferences.storeLoggedUser(result);
    }
}
