/*
 * Declares what the stock detail presenter needs from its data layer: quote and history streams
 * per market id, chart items for a market stream, favourite toggling, the supported-id check,
 * chart base URL and chart ranges.
 */
package nl.lantabex.dft.mvp.detail.stock;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ChartRange;
import nl.lantabex.dft.mvp.base.Validatable;

import rx.Observable;

interface StockDetailModel extends Validatable {

  String getChartBaseUrl();

  Observable<StockItem> loadCharts(Observable<Market> markets);

  void setFavourite(Market market, boolean shouldSelect);

  boolean isSupportedId(int marketId);

  Observable<Market> loadQuote(int marketId);

  Observable<Market> loadQuoteHistory(int marketId);

  ChartRange[] getTimeRanges();
}
