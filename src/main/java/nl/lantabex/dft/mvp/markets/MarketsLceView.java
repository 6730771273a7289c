/*
 * Load-content-error view that holds no data (Void) and adds a call to hide the watchlist hint.
 */
package nl.lantabex.dft.mvp.markets;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

interface MarketsLceView
    extends MvpLceView<Void> {

  void hideWatchlistNotification();

}
