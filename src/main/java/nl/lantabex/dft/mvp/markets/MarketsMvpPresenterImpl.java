/*
 * Mosby presenter that decides whether the watchlist hint is shown and handles its dismissal,
 * leaving the stored state to a MarketsPresenter it creates itself.
 */
package nl.lantabex.dft.mvp.markets;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

class MarketsMvpPresenterImpl
    extends MvpBasePresenter<MarketsLceView>
    implements MarketsMvpPresenter {

  private final MarketsInteractor interactor;

  MarketsMvpPresenterImpl() {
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
