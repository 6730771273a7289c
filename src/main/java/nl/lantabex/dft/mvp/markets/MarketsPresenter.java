/*
 * Keeps the watchlist hint's state in UserPreferences. markHintSeen sets a stored flag and
 * isHintNeeded reports whether that flag is set, so the caller shows the hint until it has been
 * dismissed once.
 */
package nl.lantabex.dft.mvp.markets;

import javax.inject.Inject;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.mvp.base.BasePresenter;

public class MarketsPresenter
    extends BasePresenter
    implements MarketsInteractor {

  /**
   * The class's simple name is the flag key, so renaming the class would reset the stored hint
   * state.
   */
  private static final String TAG = MarketsPresenter.class.getSimpleName();

  @Inject
  UserPreferences userManager;
  @Inject
  EdgeRepository edgeRepository;
  @Inject
  WatchlistRepository watchlistRepository;

  @Override
  public void inject(AppComponent component) {
    component.inject(this);
  }

  @Override
  public boolean isValid() {
    return userManager.isUserLocked();
  }

  @Override
  public void markHintSeen() {
    userManager.enableKeyFlag(TAG);
  }

  @Override
  public boolean isHintNeeded() {
    return userManager.isKeyFlagEnabled(TAG);
  }

}
