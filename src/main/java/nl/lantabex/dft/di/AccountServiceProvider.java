package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.network.SessionApi;
import retrofit2.Retrofit;

public final class AccountServiceProvider implements Factory<SessionApi> {
  private final AccountApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AccountServiceProvider(AccountApiModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionApi get() {  
    return Preconditions.checkNotNull(
        module.createService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionApi> create(
      AccountApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new AccountServiceProvider(module, retrofitProvider);
  }
}
