/*
 * Dagger factory that turns a Retrofit into a SessionApi through
 * AccountApiModule.createSessionApi.
 */
package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.network.SessionApi;
import retrofit2.Retrofit;

public final class SessionApiProvider implements Factory<SessionApi> {
  private final AccountApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SessionApiProvider(AccountApiModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call fetches a Retrofit from retrofitProvider again, so whether one Retrofit is reused
   * depends on how that provider is bound. A null SessionApi throws a NullPointerException.
   */
  @Override
  public SessionApi get() {  
    return Preconditions.checkNotNull(
        module.createSessionApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionApi> create(
      AccountApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new SessionApiProvider(module, retrofitProvider);
  }
}
