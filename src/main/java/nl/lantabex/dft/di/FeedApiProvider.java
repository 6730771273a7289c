/*
 * Supplies DFTFeedApi to Dagger. get() delegates to provideFeedApi, which fetches a Retrofit from
 * retrofitProvider and passes it to FeedApiModule.provideFeedApi. Whether each call reuses a
 * Retrofit depends on what retrofitProvider returns. A null API from the module becomes a
 * NullPointerException.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.lantabex.dft.network.DFTFeedApi;
import retrofit2.Retrofit;

public final class FeedApiProvider implements Factory<DFTFeedApi> {
  private final FeedApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public FeedApiProvider(FeedApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DFTFeedApi get() {
    return provideFeedApi();
  }

  public DFTFeedApi provideFeedApi() {
    // retrofitProvider.get() runs before the module method, so any failure while building Retrofit
    // surfaces here.
    return Preconditions.checkNotNull(
        module.provideFeedApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DFTFeedApi> create(FeedApiModule module, Provider<Retrofit> retrofitProvider) {
    return new FeedApiProvider(module, retrofitProvider);
  }
}
