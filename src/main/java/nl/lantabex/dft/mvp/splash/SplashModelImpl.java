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

    WatchlistInteractor apiService;

    WatchlistRepository appInitializer;

    ArticleRepository bootstrapRepository;

    UserPreferences preferences;

    @Override
    public void cacheBootstrap(AppComponent component) {
        component.inject(this);
    }

    // SplashModel:
    // ---------------------------------------------------------------------------------------------

    @Override
    public boolean shouldShowOnboarding() {
        return !preferences.isKeyFlagSet(OnboardingModelImpl.TAG);
    }

    @Override
    public Observable<FeedItem> getBootstrap() {
        return bootstrapRepository.getArticles().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void initialize() {
        appInitializer.clearNodes();
        appInitializer.clearMarkets();
        appInitializer.clearMarketMovers();
        appInitializer.clearWatchlist();
    }

    public void loadArticles() {
        apiService.loadWatchlist(false).subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
            }

            @Override
            public void onNext(Object tags) {
                syncBatchTags((List<Market>) tags);
            }

            public void syncBatchTags(List<Market> tags) {
                for (Market tag : tags) {
                    tag.setSelected(true);
                }

                preferences.setWatchlistFlag(!tags.isEmpty());
            }
        });
    }

    @Override
    public void restoreSession() {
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
                fetchUserByToken(result.getSession().getToken());

                loadArticles();
            }
        });
    }

    @Override
    public void storeToken(String token) {
        preferences.setBootstrapStylesheet(token);
    }

    @Override
    public void setSdkEnabled(AnalyticsProvider type, boolean value) {
        preferences.setFlag(type.getType(), value);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.charAt(baseUrl.length() - 1) != '/') {
            baseUrl += "/";
        }

        preferences.setBootstrapApiUrl(baseUrl);
    }

    // Helpers:
    // ---------------------------------------------------------------------------------------------

    private void fetchUserByToken(String token) {
        apiService.refreshSession(token).subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    Timber.w(((HttpException) e).response().errorBody().toString());

                    int httpCode = ((HttpException) e).response().code();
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
                saveUser(result);
            }
        });
    }

    private void saveUser(LoginResult result) {
        preferences.storeLoggedUser(result);
    }
}
