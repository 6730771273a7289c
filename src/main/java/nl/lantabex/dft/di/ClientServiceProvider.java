package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.network.DFTSectionApi;
import retrofit2.Retrofit;

public final class ClientServiceProvider implements Factory<DFTSectionApi> {
  private final ClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ClientServiceProvider(ClientModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DFTSectionApi get() {  
    return Preconditions.checkNotNull(
        module.createClientService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DFTSectionApi> create(
      ClientModule module, Provider<Retrofit> retrofitProvider) {  
    return new ClientServiceProvider(module, retrofitProvider);
  }
}
