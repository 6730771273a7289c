package nl.lantabex.dft.mvp.detail.stock;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ChartRange;
import nl.lantabex.dft.mvp.base.BasePresenter;
import nl.lantabex.dft.utils.RxActions;

import rx.f_2;

public class StockDetailModelImpl extends BasePresenter implements StockDetailModel {

  private static final List<Integer> supportedIds =
      Arrays.asList(12272, 99178, 12222);

  WatchlistInteractor stockRepository;
  WatchlistRepository quoteRepository;
  UserPreferences settings;
  StockQuoteRepository chartRepository;

  StockDetailModelImpl() {
    cacheBootstrap(DFTApplication.getInstance().getComponent());
  }

  @Override
  public void cacheBootstrap(AppComponent component) {
    component.inject(this);
  }

  @Override
  public boolean isValid() {
    return settings.isUserLocked();
  }

  @Override
  public boolean isSupportedId(int marketId) {
    return supportedIds.contains(marketId);
  }

  @Override
  public String getSelectedSymbol() {
    return settings.getStockChartBaseUrl();
  }

  @Override
  public ChartRange[] getTimeRanges() {
    return ChartRange.values();
  }

  @Override
  public f_2<Market> loadQuote(int marketId) {
    return quoteRepository.getStocks(Collections.singletonList(marketId))
        .c(new rx.b.e_2<List<Market>, f_2<Market>>() {
          @Override
          public f_2<Market> b(List<Market> markets) {
            return f_2.a(markets).f();
          }
        });
  }

  @Override
  public f_2<Market> loadQuoteHistory(int marketId) {
    return quoteRepository.getStockById(marketId);
  }

  @Override
  public f_2<StockItem> loadCharts(f_2<Market> markets) {
    return markets
        .d(new rx.b.e_2<Market, Integer>() {
          // Map the stream of individual Markets to their respective market IDs
          @Override
          public Integer b(Market market) {
            return market.getId();
          }
        })
        // Aggregate the stream of emitted market ids into one list
        .m()
        .c(new rx.b.e_2<List<Integer>, f_2<StockItem>>() {
          // Map the list of market ids into a stream of StockItems
          @Override
          public f_2<StockItem> b(List<Integer> quoteIds) {
            return fetchStocks(quoteIds);
          }

          public f_2<StockItem> fetchStocks(List<Integer> quoteIds) {
            return chartRepository.getStocks(1000L, quoteIds);
          }
        });
  }

  @Override
  public void setFavourite(Market market, boolean shouldSelect) {
    market.setSelected(shouldSelect);
    if (settings.isUserLocked()) {
      stockRepository.toggleStock(market, shouldSelect).a(RxActions.EMPTY_ACTION);
    }
  }
}
