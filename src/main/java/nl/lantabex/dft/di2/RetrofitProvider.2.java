package nl.lantabex.dft.di2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
  private final NetworkModule networkModule;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitProvider(NetworkModule networkModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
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

  public static Factory<Retrofit> create(NetworkModule networkModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new RetrofitProvider(networkModule, gsonProvider, clientProvider);
  }
}
