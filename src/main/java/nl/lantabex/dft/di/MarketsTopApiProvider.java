/*
 * Supplies MarketsTopApi to Dagger. Every get() fetches a Retrofit from retrofitProvider and hands
 * it to MarketsApiModule.createMarketsTopApi, which lets Retrofit generate the implementation.
 */
package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.network.MarketsTopApi;
import retrofit2.Retrofit;

public final class MarketsTopApiProvider implements Factory<MarketsTopApi> {
  private final MarketsApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MarketsTopApiProvider(MarketsApiModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MarketsTopApi get() {  
    // No API instance is kept between calls, so reuse depends on how retrofitProvider and the
    // binding are scoped. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.createMarketsTopApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarketsTopApi> create(MarketsApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new MarketsTopApiProvider(module, retrofitProvider);
  }
}
