/*
 * Declares the Dagger bindings for the section API. An auth interceptor and a logging interceptor
 * go into an OkHttpClient with its own on-disk cache. That client, a Gson with a Date adapter, and
 * the base URL from UserPreferences are combined into Retrofit, which then creates DFTSectionApi.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.network.DFTSectionApi;
import nl.lantabex.dft.network.HttpCacheUtils;
import nl.lantabex.dft.utils.DateAdapter;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class SectionApiModule {

    @Provides
    DFTSectionApi createSectionApi(Retrofit retrofit) {
        // Retrofit builds the implementation from DFTSectionApi's annotations, so the endpoints
        // resolve against the base URL set in createRetrofit.
        return retrofit.create(DFTSectionApi.class);
    }

    @Provides
    Retrofit createRetrofit(Gson gson, OkHttpClient client, UserPreferences config) {
        // The base URL is read from UserPreferences once, when Retrofit is built. If the URL
        // changes later, this Retrofit does not pick it up; a new one has to be built.
        return new Retrofit.Builder()
                .baseUrl(config.getBootstrapApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    Gson createGson() {
        // Dates in section JSON are read and written through DateAdapter, while other types keep
        // Gson's defaults.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter())
                .setPrettyPrinting()
                .create();
    }

    @Provides
    OkHttpClient createOkHttpClient(DFTApplication application, Interceptor loggingInterceptor, Interceptor authInterceptor) {
        // The cache lives in a "graphql-cache" subfolder of the app's cache directory, apart from
        // the other modules' caches. Its size limit is derived from that folder.
        File cacheDir = new File(application.getCacheDir(), "graphql-cache");
        long cacheSize = HttpCacheUtils.computeCacheSize(cacheDir);

        // Auth is an application interceptor and runs first, so its header is already on the
        // request when the network-level logging interceptor sees it. Network interceptors are
        // skipped for responses served from the cache, so cache hits are not logged.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir, cacheSize))
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(authInterceptor)
                .build();
    }

    @Provides
    Interceptor createAuthInterceptor() {
        // Copies each outgoing request, adds the Authorization header from ApiUrl.API_CREDENTIALS,
        // and sends the copy on. addHeader appends the header, so an Authorization header already
        // on the request is kept as well.
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();

                requestBuilder.addHeader("Authorization", ApiUrl.API_CREDENTIALS.toString());

                return chain.proceed(requestBuilder.build());
            }
        };
    }

}
