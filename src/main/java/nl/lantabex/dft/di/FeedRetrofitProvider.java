/*
 * Supplies the feed Retrofit to Dagger. get() delegates to provideRetrofit, which pulls a Gson and
 * an OkHttpClient from their providers on each call and hands both to
 * FeedApiModule.provideRetrofit. Whether the client is shared between calls depends on what
 * clientProvider returns.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class FeedRetrofitProvider implements Factory<Retrofit> {
  private final FeedApiModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public FeedRetrofitProvider(FeedApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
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
    // The Gson is resolved before the client. A null Retrofit from the module throws
    // NullPointerException rather than reaching FeedApiProvider.
    return Preconditions.checkNotNull(
        module.provideRetrofit(gsonProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(FeedApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new FeedRetrofitProvider(module, gsonProvider, clientProvider);
  }
}
