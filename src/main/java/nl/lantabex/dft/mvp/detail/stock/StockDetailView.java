/*
 * Lists what the stock detail presenter calls on its screen besides the load-content-error
 * contract, whose content is a pair of markets.
 */
package nl.lantabex.dft.mvp.detail.stock;

import android.support.v4.util.Pair;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ChartRange;

interface StockDetailView extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<Pair<Market, Market>> {
  void showHeader(String baseUrl, ChartRange[] timeRanges);

  void showStockItem(StockItem stockItem);

  void setFavouriteState(boolean isFavourite);

  void showEmpty();
}
