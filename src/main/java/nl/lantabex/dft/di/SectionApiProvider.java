/*
 * Supplies DFTSectionApi to Dagger. Every get() fetches a Retrofit from retrofitProvider and hands
 * it to SectionApiModule.createSectionApi, so its base URL, client and Gson are those the Retrofit
 * was built with.
 */
package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.network.DFTSectionApi;
import retrofit2.Retrofit;

public final class SectionApiProvider implements Factory<DFTSectionApi> {
  private final SectionApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SectionApiProvider(SectionApiModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DFTSectionApi get() {  
    // No API instance is kept here. A null result from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.createSectionApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DFTSectionApi> create(
      SectionApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new SectionApiProvider(module, retrofitProvider);
  }
}
