package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.lantabex.dft.network.DFTFeedApi;
import retrofit2.Retrofit;

public final class ApiServiceProvider2 implements Factory<DFTFeedApi> {
  private final FeedApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider2(FeedApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DFTFeedApi get() {
    return provideApiService();
  }

  public DFTFeedApi provideApiService() {
    return Preconditions.checkNotNull(
        module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DFTFeedApi> create(FeedApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider2(module, retrofitProvider);
  }
}
