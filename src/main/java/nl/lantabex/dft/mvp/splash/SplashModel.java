package nl.lantabex.dft.mvp.splash;

import nl.lantabex.dft.models.FeedItem;
import nl.lantabex.dft.models.enums.AnalyticsProvider;

import rx.Observable;

/**
 * SplashModel interface that provides the definition of the
 * logic needed to determine the correct screen to show first.
 */
interface SplashModel {

    boolean shouldShowOnboarding();

    void storeStylesheetUrl(String url);

    void setSdkEnabled(AnalyticsProvider provider, boolean enabled);

    Observable<FeedItem> getBootstrap();

    void setBaseUrl(String baseUrl);

    void clearCaches();

    void restoreSession();
}
