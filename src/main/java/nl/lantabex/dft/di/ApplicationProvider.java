/*
 * Supplies DFTApplication. get() returns whatever AppModule.getApplication holds, so every call
 * yields the instance the module was constructed with, and it throws if that instance is null.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.DFTApplication;

public final class ApplicationProvider implements Factory<DFTApplication> {
  private final AppModule module;

  public ApplicationProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DFTApplication get() {  
    return Preconditions.checkNotNull(
        module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DFTApplication> create(AppModule module) {  
    return new ApplicationProvider(module);
  }
}
