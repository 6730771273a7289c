package nl.lantabex.dft.mvp.detail.stock;

import android.support.v4.f.h;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ChartRange;

interface StockDetailView extends com.hannesdorfmann.mosby.mvp.b.c_2<h<Market, Market>> {
  void showHeader(String baseUrl, ChartRange[] timeRanges);

  void showStockItem(StockItem stockItem);

  void setFavouriteState(boolean isFavourite);

  void showEmpty();
}
