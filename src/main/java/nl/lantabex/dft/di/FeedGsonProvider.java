/*
 * Supplies the feed Gson to Dagger. get() delegates to provideGson, which calls
 * FeedApiModule.provideGson on every call, so every call yields a new Gson. A null result is
 * rejected with a NullPointerException.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedGsonProvider implements Factory<Gson> {
  private final FeedApiModule module;

  public FeedGsonProvider(FeedApiModule module) {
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
    return new FeedGsonProvider(module);
  }
}
