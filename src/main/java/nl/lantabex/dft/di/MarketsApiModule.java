/*
 * Declares the Dagger bindings for the markets API. Gson and OkHttpClient come from elsewhere in
 * the graph. createRetrofit combines them with a fixed base URL passed through ApiUrl.local, and
 * createMarketsTopApi turns that Retrofit into a MarketsTopApi implementation.
 */
package nl.lantabex.dft.di;

import nl.lantabex.dft.models.enums.ApiUrl;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;
import nl.lantabex.dft.network.MarketsTopApi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class MarketsApiModule {

    @Provides
    MarketsTopApi createMarketsTopApi(Retrofit retrofit) {
        return retrofit.create(MarketsTopApi.class);
    }

    @Provides
    Retrofit createRetrofit(Gson gson, OkHttpClient client) {
        // The base URL goes through ApiUrl.local before Retrofit sees it. The Gson converter
        // parses JSON, and the RxJava adapter lets MarketsTopApi methods return RxJava types.
        return new Retrofit.Builder()
                .baseUrl(ApiUrl.local("https://www.mobile-api.example/__dft__/api/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
