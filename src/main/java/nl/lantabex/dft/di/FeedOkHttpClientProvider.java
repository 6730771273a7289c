/*
 * Supplies the feed OkHttpClient to Dagger. get() delegates to provideOkHttpClient, which resolves
 * the application and the logging interceptor from their providers and passes both to
 * FeedApiModule.provideOkHttpClient. This class holds no client, so each call builds a new
 * OkHttpClient with its own Cache object.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.lantabex.dft.DFTApplication;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class FeedOkHttpClientProvider implements Factory<OkHttpClient> {
  private final FeedApiModule module;
  private final Provider<DFTApplication> applicationProvider;
  private final Provider<Interceptor> loggingInterceptorProvider;

  public FeedOkHttpClientProvider(FeedApiModule module, Provider<DFTApplication> applicationProvider, Provider<Interceptor> loggingInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public OkHttpClient provideOkHttpClient() {
    // The application must be available before the module runs, because it supplies the cache
    // directory. The interceptor is resolved on each call and added to the client. A null client
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(applicationProvider.get(), loggingInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(FeedApiModule module, Provider<DFTApplication> applicationProvider, Provider<Interceptor> loggingInterceptorProvider) {
    return new FeedOkHttpClientProvider(module, applicationProvider, loggingInterceptorProvider);
  }
}
