/*
 * Application entry point that, in onCreate, starts crash reporting, builds the dependency
 * component and lets it inject the HTTP client and stock quote repository, installs a Picasso
 * singleton that downloads through that client, and starts the tracking and ad helpers before
 * registering an activity lifecycle tracker. The instance is stored in a static field from
 * construction so other code can reach the component, and a weak reference holds whatever activity
 * was last passed to setActivity.
 */
package nl.lantabex.dft;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.misarex.downloader.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;

import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.di.DaggerAppComponent;
import nl.lantabex.dft.di.MarketsApiModule;
import nl.lantabex.dft.di.AppModule;
import nl.lantabex.dft.di.SectionApiModule;
import nl.lantabex.dft.di.NetworkModule;
import nl.lantabex.dft.di.FeedApiModule;
import nl.lantabex.dft.di.AccountApiModule;
import nl.lantabex.dft.callbacks.ActivityLifecycleTracker;
import nl.lantabex.dft.tracking.BatchSetup;
import nl.lantabex.dft.tracking.KruxTracker;
import nl.lantabex.dft.tracking.Placeholder;
import nl.lantabex.dft.tracking.SpotXAds;
import nl.lantabex.dft.tracking.comscore.ComScoreTracker;
import nl.lantabex.dft.ui.base.BaseActivity;

import okhttp3.OkHttpClient;

public class DFTApplication extends Application {

    /**
     * Assigned in the constructor, so getInstance works before onCreate, but getComponent returns
     * null until initComponent has run.
     */
    private static DFTApplication instance;

    public static DFTApplication getInstance() {
        return instance;
    }

    StockQuoteRepository stockQuoteRepository;
    OkHttpClient httpClient;

    public DFTApplication() {
        instance = this;
    }

    private AppComponent component;
    /**
     * Weak so that holding the current activity does not keep it in memory; get() may return null
     * once the activity has been collected.
     */
    private WeakReference<BaseActivity> activityRef;


    public AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCrashlytics();
        // Must run before initPicasso and the lifecycle tracker below: httpClient and
        // stockQuoteRepository stay null until the component injects them.
        initComponent();
        initPicasso();
        BatchSetup.configure(this);
        Placeholder.doNothing();
        KruxTracker.initTracking(this);
        ComScoreTracker.init(this);
        SpotXAds.init(this);

        ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker(this, stockQuoteRepository);
        registerActivityLifecycleCallbacks(lifecycleTracker);
    }

    private void initCrashlytics() {
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
    }

    private void initPicasso() {
        Picasso picasso = new Picasso.Builder(this)
                .downloader(new OkHttpDownloader(httpClient))
                .indicatorsEnabled(false)
                .build();
        // Picasso accepts a singleton only once and only before its default instance is created;
        // otherwise this throws IllegalStateException.
        Picasso.setSingletonInstance(picasso);
    }

    private void initComponent() {
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .sectionApiModule(new SectionApiModule())
                .feedApiModule(new FeedApiModule())
                .accountApiModule(new AccountApiModule())
                .marketsApiModule(new MarketsApiModule())
                .build();

        getComponent().inject(this);
    }

    public void setActivity(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The emptied reference object is kept, so afterwards hasActivity reports false and
     * getActivity returns null.
     */
    public void clearActivity() {
        if (activityRef != null) activityRef.clear();
    }

    public boolean hasActivity() {
        return activityRef != null && activityRef.get() != null;
    }

    public BaseActivity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
}
