package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class InterceptorProvider implements Factory<Interceptor> {
  private final NetworkModule2 networkModule;

  public InterceptorProvider(NetworkModule2 networkModule) {
    assert networkModule != null;
    this.networkModule = networkModule;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor();
  }

  public Interceptor provideInterceptor() {
    return Preconditions.checkNotNull(
        networkModule.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(NetworkModule2 networkModule) {
    return new InterceptorProvider(networkModule);
  }
}
