package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class InterceptorProvider implements Factory<Interceptor> {
  private final FeedApiModule module;

  public InterceptorProvider(FeedApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor();
  }

  public Interceptor provideInterceptor() {
    return Preconditions.checkNotNull(
        module.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(FeedApiModule module) {
    return new InterceptorProvider(module);
  }
}
