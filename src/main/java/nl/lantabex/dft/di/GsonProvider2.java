package nl.lantabex.dft.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider2 implements Factory<Gson> {
  private final NetworkModule2 networkModule;

  public GsonProvider2(NetworkModule2 networkModule) {
    assert networkModule != null;
    this.networkModule = networkModule;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public Gson provideGson() {
    return Preconditions.checkNotNull(
        networkModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetworkModule2 networkModule) {
    return new GsonProvider2(networkModule);
  }
}
