package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.lantabex.dft.DFTApplication;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider2 implements Factory<OkHttpClient> {
  private final NetworkModule2 networkModule;
  private final Provider<DFTApplication> application;
  private final Provider<Interceptor> interceptor;

  public OkHttpClientProvider2(NetworkModule2 networkModule, Provider<DFTApplication> application, Provider<Interceptor> interceptor) {
    assert networkModule != null;
    this.networkModule = networkModule;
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
        networkModule.provideOkHttpClient(application.get(), interceptor.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule2 networkModule, Provider<DFTApplication> application, Provider<Interceptor> interceptor) {
    return new OkHttpClientProvider2(networkModule, application, interceptor);
  }
}
