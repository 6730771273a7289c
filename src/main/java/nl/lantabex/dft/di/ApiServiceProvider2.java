package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.lantabex.dft.network.DFTFeedApi;
import retrofit2.Retrofit;

public final class ApiServiceProvider2 implements Factory<DFTFeedApi> {
  private final NetworkModule2 networkModule;
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider2(NetworkModule2 networkModule, Provider<Retrofit> retrofitProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DFTFeedApi get() {
    return provideApiService();
  }

  public DFTFeedApi provideApiService() {
    return Preconditions.checkNotNull(
        networkModule.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DFTFeedApi> create(NetworkModule2 networkModule, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider2(networkModule, retrofitProvider);
  }
}
