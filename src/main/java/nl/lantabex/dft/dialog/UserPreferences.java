/*
 * Stores the logged-in user and app settings in SharedPreferences. The user is kept as Gson JSON
 * under one key, with a separate lock flag that marks a stored user, and the other settings are
 * boolean or string entries whose defaults are applied on read. The prefs and gson fields must be
 * set by the members injector before any method is used. Writes go through apply(), so a later
 * read in the same process sees the new value while the disk write happens in the background.
 */
package nl.lantabex.dft.dialog;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.batch.android.Batch;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import nl.lantabex.dft.cache.CacheKey;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.enums.AnalyticsProvider;
import nl.lantabex.dft.models.enums.ApiUrl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPreferences extends BaseRepository {

    /**
     * Keys are built from the class's simple name, e.g. "UserPreferences:WATCHLIST_ALERT_KEY", so
     * renaming the class changes them and values stored earlier are no longer found.
     */
    private static final String KEY_WATCHLIST_ALERT = UserPreferences.class.getSimpleName() + ":WATCHLIST_ALERT_KEY";
    private static final String KEY_BOOTSTRAP_STYLESHEET = UserPreferences.class.getSimpleName() + ":BOOTSTRAP_STYLESHEET";
    private static final String KEY_BOOTSTRAP_API_URL = UserPreferences.class.getSimpleName() + ":BOOTSTRAP_API_URL";
    private static final String KEY_NEWS_ALERT = UserPreferences.class.getSimpleName() + ":NEWS_ALERT_KEY";
    private static final String KEY_STOCK_CHART_BASE_URL = UserPreferences.class.getSimpleName() + ":STOCK_CHART_BASE_URL_KEY";
    private static final String KEY_ANALYTICS_SECTION = UserPreferences.class.getSimpleName() + ":ANALYTICS_SECTION";

    SharedPreferences prefs;
    Gson gson;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * The lock flag is reset before the JSON is removed, so isUserLocked is false afterwards and
     * WatchlistInteractor.loadWatchlist stops asking the server for favorites.
     */
    public void clearLoggedUser() {
        setUserLocked(false);
        prefs.edit().remove("loggeduser").apply();
    }

    /**
     * Uses a literal key, unlike the KEY_ constants, and gives false when the key was never
     * written.
     */
    public boolean isUserLocked() {
        return prefs.getBoolean("DFTStorageManager:USERISLOCKED_KEY", false);
    }

    public void setUserLocked(boolean isLocked) {
        prefs.edit().putBoolean("DFTStorageManager:USERISLOCKED_KEY", isLocked).apply();
    }

    /**
     * Reads and parses on the io scheduler and delivers on the main thread; emits null when
     * nothing is stored under the user key.
     */
    public Observable<LoginResult> getLoggedUser() {
        return Observable.fromCallable(new Callable<LoginResult>() {
            @Override public LoginResult call() throws Exception {
                String json = prefs.getString("loggeduser", null);
                return json != null ? gson.fromJson(json, LoginResult.class) : null;
            }
        }).subscribeOn(Schedulers.io()) //
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null argument is only logged. Otherwise the lock flag is set, the user id becomes the
     * Batch user identifier, and the JSON write runs on the calling thread during subscribe(),
     * since no scheduler is given.
     */
    public void storeLoggedUser(final LoginResult loginResult) {
        if (loginResult == null) {
            timber.log.Timber.w("storeLoggedUser called with a null parameter");
        } else {
            setUserLocked(true);

            Batch.User.editor().setIdentifier(String.valueOf(loginResult.getUser().getId())).save();
            Observable.fromCallable(new Callable<Void>() {
                @Override public Void call() throws Exception {
                    prefs.edit().putString("loggeduser", gson.toJson(loginResult)).apply();
                    return null;
                }
            }).subscribe();
        }
    }


    public String getBootstrapStylesheet() {
        return prefs.getString(KEY_BOOTSTRAP_STYLESHEET, null);
    }

    public void setBootstrapStylesheet(String stylesheet) {
        prefs.edit().putString(KEY_BOOTSTRAP_STYLESHEET, stylesheet).apply();
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Reads the entry that setFlag writes under the provider's type string; a provider that was
     * never written counts as enabled.
     */
    public boolean isFlagEnabled(AnalyticsProvider provider) {
        return prefs.getBoolean(provider.getType(), true);
    }

    public void setBootstrapApiUrl(String apiUrl) {
        prefs.edit().putString(KEY_BOOTSTRAP_API_URL, apiUrl).apply();
    }

    public String getBootstrapApiUrl() {
        String apiUrl = prefs.getString(KEY_BOOTSTRAP_API_URL, null);
        // Both a missing and an empty stored value fall back to ApiUrl.API_BASE_URL.
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = ApiUrl.API_BASE_URL.toString();
        }
        return apiUrl;
    }

    public boolean isWatchlistAlertEnabled() {
        return prefs.getBoolean(KEY_WATCHLIST_ALERT, true);
    }

    public void setWatchlistAlertEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_WATCHLIST_ALERT, enabled).apply();
    }

    public boolean isNewsAlertEnabled() {
        return prefs.getBoolean(KEY_NEWS_ALERT, true);
    }

    public void setNewsAlertEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_NEWS_ALERT, enabled).apply();
    }

    /**
     * The default applies only while the key is absent; the setter below skips null and empty
     * URLs.
     */
    public String getStockChartBaseUrl() {
        return prefs.getString(KEY_STOCK_CHART_BASE_URL, ApiUrl.STOCK_CHART_BASE_URL.toString());
    }

    public void setStockChartBaseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            prefs.edit().putString(KEY_STOCK_CHART_BASE_URL, url).apply();
        }
    }

    /**
     * Keys go through CacheKey.forKey, and all four key-flag methods map them the same way, so
     * setKeyFlag and enableKeyFlag write the entries that isKeyFlagSet and isKeyFlagEnabled read;
     * the watchlist pair uses the entry for "watchlist".
     */
    public void setKeyFlag(String key) {
        prefs.edit().putBoolean(CacheKey.forKey(key).getKey(), true).apply();
    }

    public boolean isKeyFlagSet(String key) {
        return prefs.getBoolean(CacheKey.forKey(key).getKey(), false);
    }

    public void setWatchlistFlag(boolean value) {
        prefs.edit().putBoolean(CacheKey.forKey("watchlist").getKey(), value).apply();
    }

    public boolean isWatchlistFlagSet() {
        return prefs.getBoolean(CacheKey.forKey("watchlist").getKey(), false);
    }

    public void enableKeyFlag(String key) {
        prefs.edit().putBoolean(CacheKey.forKey(key).getKey(), true).apply();
    }

    public boolean isKeyFlagEnabled(String key) {
        return prefs.getBoolean(CacheKey.forKey(key).getKey(), false);
    }

    public void clearAnalyticsSection() {
        prefs.edit().remove(KEY_ANALYTICS_SECTION).apply();
    }

    /**
     * An empty or null section stores the same default that getAnalyticsSection returns for a
     * missing key, which is also what a read gives after clearAnalyticsSection.
     */
    public void setAnalyticsSection(String section) {
        String value = section;
        if (TextUtils.isEmpty(section)) {
            value = "Nieuws";
        }
        prefs.edit().putString(KEY_ANALYTICS_SECTION, value).apply();
    }

    public String getAnalyticsSection() {
        return prefs.getString(KEY_ANALYTICS_SECTION, "Nieuws");
    }
}
