/*
 * Declares the shared network bindings for Dagger. The logging interceptor, together with the
 * application and its HTTP cache directory, is used to build an OkHttpClient. The module also
 * provides a pretty-printing Gson, UserPreferences and two DftCache stores. Its methods take
 * dependencies only as parameters, so Dagger decides the order of construction.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.LoggingConfig;
import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.cache.MemoryCache;
import nl.lantabex.dft.cache.SharedPrefsCache;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.network.HttpCacheUtils;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@Module
public class NetworkModule {

    @Provides
    OkHttpClient createOkHttpClient(DFTApplication application, Interceptor loggingInterceptor) {
        // The directory comes from HttpCacheUtils.getHttpCacheDir, which is a different method
        // from the one FeedApiModule uses for its cache directory. The size limit is then derived
        // from whatever that directory is.
        File cacheDir = HttpCacheUtils.getHttpCacheDir(application);
        long cacheSize = HttpCacheUtils.computeCacheSize(cacheDir);

        // The timeouts match FeedApiModule: 10 seconds to connect or write and 30 to read. The
        // logging interceptor is an application interceptor, so it runs once per call, including
        // cache hits.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir, cacheSize))
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Provides
    Gson createGson() {
        return new GsonBuilder().setPrettyPrinting().create();
    }

    @Provides
    Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // LoggingConfig.LOG_LEVEL alone decides how much traffic is logged.
        loggingInterceptor.setLevel(LoggingConfig.LOG_LEVEL);
        return loggingInterceptor;
    }

    @Provides
    UserPreferences createUserPreferences() {
        return new UserPreferences();
    }

    @Provides
    DftCache createMemoryCache() {
        // createMemoryCache and createSharedPrefsCache both return DftCache; MemoryCacheProvider
        // calls this one.
        return new MemoryCache();
    }

    @Provides
    DftCache createSharedPrefsCache() {
        return new SharedPrefsCache();
    }

}
