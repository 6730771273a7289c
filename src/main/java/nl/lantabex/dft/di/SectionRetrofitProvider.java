/*
 * Dagger factory producing a Retrofit through SectionApiModule.createRetrofit from a Gson, an
 * OkHttpClient and the UserPreferences. Each dependency is pulled from its Provider when get()
 * runs, not when the factory is built, so the factories behind those providers are consulted on
 * every call. A null Retrofit from the module fails with a NullPointerException carrying the
 * message below.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.dialog.UserPreferences;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class SectionRetrofitProvider implements Factory<Retrofit> {
  private final SectionApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Named configProvider but supplies UserPreferences, which goes in as the third argument of
   * createRetrofit.
   */
  private final Provider<UserPreferences> configProvider;

  public SectionRetrofitProvider(
      SectionApiModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<UserPreferences> configProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit get() {  
    return Preconditions.checkNotNull(
        module.createRetrofit(gsonProvider.get(), clientProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      SectionApiModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<UserPreferences> configProvider) {  
    return new SectionRetrofitProvider(module, gsonProvider, clientProvider, configProvider);
  }
}
