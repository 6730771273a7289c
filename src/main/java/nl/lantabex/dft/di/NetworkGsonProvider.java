/*
 * Supplies Gson by calling NetworkModule.createGson on each get(). AccountRetrofitProvider's gson
 * provider passes this type on to the Retrofit converter factory.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkGsonProvider implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkGsonProvider(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {  
    // A null Gson throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetworkModule module) {  
    return new NetworkGsonProvider(module);
  }
}
