/*
 * Supplies Retrofit for AccountApiModule. It holds the module plus providers for Gson and
 * OkHttpClient, and each get() pulls both dependencies and passes them to createRetrofit in that
 * order.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AccountRetrofitProvider implements Factory<Retrofit> {
  private final AccountApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AccountRetrofitProvider(
      AccountApiModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and surfaces later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {  
    // If createRetrofit returns null, this throws NullPointerException with the message instead of
    // injecting the null.
    return Preconditions.checkNotNull(
        module.createRetrofit(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AccountApiModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {  
    return new AccountRetrofitProvider(module, gsonProvider, clientProvider);
  }
}
