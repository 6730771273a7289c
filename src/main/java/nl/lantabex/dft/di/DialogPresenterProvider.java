/*
 * Adapts AppModule.createDialogPresenter to Dagger's Factory interface. Every get() calls that
 * module method again, so this class never caches a presenter, and a null result is turned into a
 * NullPointerException.
 */
package nl.lantabex.dft.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.dialog.DialogPresenter;

public final class DialogPresenterProvider implements Factory<DialogPresenter> {
  private final AppModule module;

  public DialogPresenterProvider(AppModule module) {  
    // The assert only runs when assertions are enabled; otherwise a null module first fails inside
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DialogPresenter get() {  
    return Preconditions.checkNotNull(
        module.createDialogPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DialogPresenter> create(AppModule module) {  
    return new DialogPresenterProvider(module);
  }
}
