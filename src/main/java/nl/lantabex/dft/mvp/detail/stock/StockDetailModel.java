package nl.lantabex.dft.mvp.detail.stock;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ChartRange;
import nl.lantabex.dft.mvp.base.Validatable;

import rx.f_2;

interface StockDetailModel extends Validatable {

  String getSelectedSymbol();

  f_2<StockItem> loadCharts(f_2<Market> markets);

  void setFavourite(Market market, boolean shouldSelect);

  boolean isSupportedId(int marketId);

  f_2<Market> loadQuote(int marketId);

  f_2<Market> loadQuoteHistory(int marketId);

  ChartRange[] getTimeRanges();
}
