package nl.lantabex.dft.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider2 implements Factory<Gson> {
  private final FeedApiModule module;

  public GsonProvider2(FeedApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public Gson provideGson() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(FeedApiModule module) {
    return new GsonProvider2(module);
  }
}
