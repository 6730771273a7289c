/*
 * Builds the feed networking stack in layers. A logging interceptor and an on-disk HTTP cache go
 * into an OkHttpClient, which goes with a pretty-printing Gson into a Retrofit instance, which
 * then creates the DFTFeedApi implementation. The methods never call each other and take their
 * inputs as parameters, so the Feed*Provider factories decide the order of construction and
 * whether anything is shared. Two extra methods return an in-memory DftCache and a
 * SharedPrefs-backed DftCache.
 */
package nl.lantabex.dft.di;

import nl.lantabex.dft.models.enums.ApiUrl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.LoggingConfig;
import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.cache.MemoryCache;
import nl.lantabex.dft.cache.SharedPrefsCache;
import nl.lantabex.dft.network.DFTFeedApi;
import nl.lantabex.dft.network.HttpCacheUtils;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedApiModule {

    DFTFeedApi provideFeedApi(Retrofit retrofit) {
        // Retrofit generates the implementation from the annotations on the DFTFeedApi interface,
        // using this Retrofit's base URL, client and converters.
        return retrofit.create(DFTFeedApi.class);
    }

    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // The Gson converter parses JSON bodies, and the RxJava call adapter lets DFTFeedApi
        // methods return RxJava types instead of Call objects.
        return new Retrofit.Builder()
                .baseUrl(ApiUrl.local("http://www.news-statics.example/app/statics/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    Gson provideGson() {
        return new GsonBuilder().setPrettyPrinting().create();
    }

    OkHttpClient provideOkHttpClient(DFTApplication app, Interceptor interceptor) {
        File cacheDir = HttpCacheUtils.getFeedCacheDir(app);
        // HttpCacheUtils derives the size limit from the feed cache directory, so the limit is not
        // fixed here.
        long cacheSize = HttpCacheUtils.computeCacheSize(cacheDir);
        // Connects and writes give up after 10 seconds and reads after 30. The interceptor is an
        // application interceptor, so OkHttp calls it once per call, including calls answered from
        // the cache.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir, cacheSize))
                .addInterceptor(interceptor)
                .build();
    }

    Interceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // LoggingConfig.LOG_LEVEL decides how much of each request and response is logged.
        interceptor.setLevel(LoggingConfig.LOG_LEVEL);
        return interceptor;
    }

    DftCache provideMemoryStore() {
        return new MemoryCache();
    }

    DftCache provideDiskStore() {
        return new SharedPrefsCache();
    }
}
