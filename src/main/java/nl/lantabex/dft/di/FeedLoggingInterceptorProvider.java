/*
 * Supplies the feed logging interceptor to Dagger. get() delegates to provideLoggingInterceptor,
 * which calls the module every time, so each call returns a new HttpLoggingInterceptor.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class FeedLoggingInterceptorProvider implements Factory<Interceptor> {
  private final FeedApiModule module;

  public FeedLoggingInterceptorProvider(FeedApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideLoggingInterceptor();
  }

  public Interceptor provideLoggingInterceptor() {
    // The module sets the log level before returning, so callers receive an interceptor that is
    // ready to add to a client. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(FeedApiModule module) {
    return new FeedLoggingInterceptorProvider(module);
  }
}
