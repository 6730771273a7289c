/*
 * Members injector that sets dialogManager on the markets adapter from a single provider; create()
 * builds it. injectMembers throws NullPointerException for a null instance and otherwise asks the
 * provider for a value on each call. The constructor's null check is an assert, which runs only
 * when assertions are enabled.
 */
package nl.lantabex.dft.mvp.horizontalmarkets;

import dagger.MembersInjector;
import javax.inject.Provider;

import nl.lantabex.dft.dialog.DialogPresenter;

public final class HorizontalMarketsPresenterMembersInjector
    implements MembersInjector<DFTHorizontalMarketsAdapterPresenter> {

  private final Provider<DialogPresenter> dialogManagerProvider;

  public HorizontalMarketsPresenterMembersInjector(
      Provider<DialogPresenter> dialogManagerProvider) {
    assert dialogManagerProvider != null;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static MembersInjector<DFTHorizontalMarketsAdapterPresenter> create(
      Provider<DialogPresenter> dialogManagerProvider) {
    return new HorizontalMarketsPresenterMembersInjector(dialogManagerProvider);
  }

  @Override
  public void injectMembers(DFTHorizontalMarketsAdapterPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dialogManager = dialogManagerProvider.get();
  }
}
