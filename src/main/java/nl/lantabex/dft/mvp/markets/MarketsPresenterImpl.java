/*
 * Mosby presenter that decides whether the watchlist hint is shown and handles its dismissal,
 * leaving the stored state to a MarketsPresenter it creates itself.
 */
package nl.lantabex.dft.mvp.markets;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

class MarketsPresenterImpl
    extends MvpBasePresenter<MarketsLceView>
    implements MarketsView {

  private final MarketsPresenter2 interactor;

  MarketsPresenterImpl() {
    this.interactor = new MarketsPresenter();
  }

  public boolean shouldShowWatchlistHint() {
    return !interactor.isHintNeeded();
  }

  public void dismissWatchlistHint() {
    interactor.markHintSeen();
    // The flag is stored even when no view is attached; the hint is hidden only when a view is
    // present.
    if (isViewAttached() && getView() != null) {
      getView().hideWatchlistNotification();
    }
  }

}
