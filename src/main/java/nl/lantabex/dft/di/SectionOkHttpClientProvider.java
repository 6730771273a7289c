/*
 * Dagger factory that builds an OkHttpClient through SectionApiModule.createOkHttpClient, passing
 * it the application and two interceptors. All three dependencies are held as Providers and
 * resolved only inside get(), once per call, in the order application, logging interceptor, auth
 * interceptor. Nothing is cached here, so each get() returns whatever the module builds on that
 * call. A null result fails with a NullPointerException.
 */
package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.DFTApplication;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class SectionOkHttpClientProvider implements Factory<OkHttpClient> {
  private final SectionApiModule module;

  private final Provider<DFTApplication> applicationProvider;

  /**
   * Both interceptor providers have the type Provider<Interceptor> and are told apart only by
   * their constructor position, so swapping the arguments would swap the interceptors without any
   * compile error.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> authInterceptorProvider;

  public SectionOkHttpClientProvider(
      SectionApiModule module,
      Provider<DFTApplication> applicationProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> authInterceptorProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    assert authInterceptorProvider != null;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {  
    return Preconditions.checkNotNull(
        module.createOkHttpClient(
            applicationProvider.get(),
            loggingInterceptorProvider.get(),
            authInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      SectionApiModule module,
      Provider<DFTApplication> applicationProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> authInterceptorProvider) {  
    return new SectionOkHttpClientProvider(
        module, applicationProvider, loggingInterceptorProvider, authInterceptorProvider);
  }
}
