/*
 * Adapts AppModule.createEdgeRepository to Dagger's Factory interface. Every get() asks the module
 * again, so this class never keeps a repository, and a null result is turned into a
 * NullPointerException.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.dialog.EdgeRepository;

public final class EdgeRepositoryProvider implements Factory<EdgeRepository> {
  private final AppModule module;

  public EdgeRepositoryProvider(AppModule module) {  
    // The assert only runs when assertions are enabled; otherwise a null module first fails inside
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public EdgeRepository get() {  
    return Preconditions.checkNotNull(
        module.createEdgeRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EdgeRepository> create(AppModule module) {  
    return new EdgeRepositoryProvider(module);
  }
}
