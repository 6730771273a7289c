/*
 * Binds the account service. createRetrofit builds a Retrofit client from the injected Gson and
 * OkHttpClient, and createSessionApi turns that client into a SessionApi implementation, so Dagger
 * must resolve Retrofit before SessionApi.
 */
package nl.lantabex.dft.di;

import nl.lantabex.dft.models.enums.ApiUrl;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;
import nl.lantabex.dft.network.SessionApi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AccountApiModule {

    @Provides
    SessionApi createSessionApi(Retrofit retrofit) {
        // Retrofit returns a proxy whose methods become HTTP calls relative to the base URL set
        // below.
        return retrofit.create(SessionApi.class);
    }

    @Provides
    Retrofit createRetrofit(Gson gson, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(ApiUrl.local("https://accounts.example/api/v1/user/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

}
