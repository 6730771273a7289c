/*
 * Supplies the markets Retrofit to Dagger. Every get() pulls a Gson and an OkHttpClient from the
 * injected providers and passes them to MarketsApiModule.createRetrofit. No Retrofit is kept
 * between calls.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class MarketsRetrofitProvider implements Factory<Retrofit> {
  private final MarketsApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public MarketsRetrofitProvider(
      MarketsApiModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {  
    // The Gson is resolved before the client. Which Gson and client arrive depends on the bindings
    // behind the two providers, not on this class. A null Retrofit throws NullPointerException.
    return Preconditions.checkNotNull(
        module.createRetrofit(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      MarketsApiModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {  
    return new MarketsRetrofitProvider(module, gsonProvider, clientProvider);
  }
}
