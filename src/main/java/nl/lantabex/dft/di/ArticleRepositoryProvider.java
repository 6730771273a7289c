/*
 * Supplies an ArticleRepository by calling AppModule.createArticleRepository on each get, and
 * rejects a null result with a NullPointerException carrying the message below. It never runs the
 * ArticleRepository members injector.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.dialog.ArticleRepository;

public final class ArticleRepositoryProvider implements Factory<ArticleRepository> {
  private final AppModule module;

  public ArticleRepositoryProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ArticleRepository get() {  
    return Preconditions.checkNotNull(
        module.createArticleRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleRepository> create(AppModule module) {  
    return new ArticleRepositoryProvider(module);
  }
}
