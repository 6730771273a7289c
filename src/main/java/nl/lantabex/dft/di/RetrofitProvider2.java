package nl.lantabex.dft.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitProvider2 implements Factory<Retrofit> {
  private final NetworkModule2 networkModule;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitProvider2(NetworkModule2 networkModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit();
  }

  public Retrofit provideRetrofit() {
    return Preconditions.checkNotNull(
        networkModule.provideRetrofit(gsonProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule2 networkModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new RetrofitProvider2(networkModule, gsonProvider, clientProvider);
  }
}
