package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.lantabex.dft.DFTApplication;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider2 implements Factory<OkHttpClient> {
  private final FeedApiModule module;
  private final Provider<DFTApplication> application;
  private final Provider<Interceptor> interceptor;

  public OkHttpClientProvider2(FeedApiModule module, Provider<DFTApplication> application, Provider<Interceptor> interceptor) {
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
    assert interceptor != null;
    this.interceptor = interceptor;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(application.get(), interceptor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(FeedApiModule module, Provider<DFTApplication> application, Provider<Interceptor> interceptor) {
    return new OkHttpClientProvider2(module, application, interceptor);
  }
}
