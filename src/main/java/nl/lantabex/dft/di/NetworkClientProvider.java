/*
 * Builds the OkHttpClient. Each get() resolves the application and the logging interceptor from
 * their providers and passes both to NetworkModule.createOkHttpClient. AccountRetrofitProvider
 * takes this type through its client provider when it builds Retrofit.
 */
package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.DFTApplication;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkClientProvider implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<DFTApplication> applicationProvider;

  /**
   * Any Provider<Interceptor> fits this field, including AuthInterceptorProvider, so the caller
   * decides which interceptor reaches createOkHttpClient.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;

  public NetworkClientProvider(
      NetworkModule module,
      Provider<DFTApplication> applicationProvider,
      Provider<Interceptor> loggingInterceptorProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {  
    // The providers are resolved in argument order, application first. A null client throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.createOkHttpClient(applicationProvider.get(), loggingInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<DFTApplication> applicationProvider,
      Provider<Interceptor> loggingInterceptorProvider) {  
    return new NetworkClientProvider(module, applicationProvider, loggingInterceptorProvider);
  }
}
