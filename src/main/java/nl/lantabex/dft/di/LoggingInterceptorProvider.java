/*
 * Supplies the logging Interceptor from NetworkModule.createLoggingInterceptor.
 * NetworkClientProvider takes a Provider<Interceptor> such as this one when it builds the
 * OkHttpClient.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class LoggingInterceptorProvider implements Factory<Interceptor> {
  private final NetworkModule module;

  public LoggingInterceptorProvider(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Interceptor get() {  
    // Each get() asks the module again, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.createLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(NetworkModule module) {  
    return new LoggingInterceptorProvider(module);
  }
}
