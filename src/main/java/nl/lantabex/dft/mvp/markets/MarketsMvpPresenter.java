/*
 * Mosby presenter type bound to MarketsLceView; it adds no methods of its own.
 */
package nl.lantabex.dft.mvp.markets;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface MarketsMvpPresenter
    extends MvpPresenter<MarketsLceView> {

}
