/*
 * Dagger factory that supplies a Gson by calling SectionApiModule.createGson on every get(). It
 * keeps no cached instance, and a null result from the module fails with a NullPointerException
 * carrying the message below.
 */
package nl.lantabex.dft.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SectionGsonProvider implements Factory<Gson> {
  private final SectionApiModule module;

  public SectionGsonProvider(SectionApiModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {  
    return Preconditions.checkNotNull(
        module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(SectionApiModule module) {  
    return new SectionGsonProvider(module);
  }
}
