/*
 * Implements the stock detail data layer by delegating to injected repositories and user
 * preferences. The constructor pulls its dependencies from the application component, so the four
 * repository and settings fields stay null until that injection finishes. Quotes come from the
 * watchlist repository and chart items from the stock quote repository. Favourite changes are
 * written through the watchlist interactor only for locked users.
 */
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

import rx.Observable;
import rx.functions.Func1;

public class StockDetailModelImpl extends BasePresenter implements StockDetailModel {

  /**
   * Market ids for which isSupportedId returns true; contains compares the boxed Integers by
   * value.
   */
  private static final List<Integer> supportedIds =
      Arrays.asList(12272, 99178, 12222);

  WatchlistInteractor stockRepository;
  WatchlistRepository quoteRepository;
  UserPreferences settings;
  StockQuoteRepository chartRepository;

  /**
   * Requires the application instance to exist, because injection happens here rather than in the
   * caller.
   */
  StockDetailModelImpl() {
    inject(DFTApplication.getInstance().getComponent());
  }

  @Override
  public void inject(AppComponent component) {
    component.inject(this);
  }

  @Override
  public boolean isValid() {
    // Validity mirrors the locked-user preference, with no other check.
    return settings.isUserLocked();
  }

  @Override
  public boolean isSupportedId(int marketId) {
    return supportedIds.contains(marketId);
  }

  @Override
  public String getChartBaseUrl() {
    return settings.getStockChartBaseUrl();
  }

  @Override
  public ChartRange[] getTimeRanges() {
    return ChartRange.values();
  }

  @Override
  public Observable<Market> loadQuote(int marketId) {
    // Requests the one id as a singleton list and unwraps each returned list to its first market;
    // first() signals NoSuchElementException when a list comes back empty.
    return quoteRepository.getStocks(Collections.singletonList(marketId))
        .flatMap(new Func1<List<Market>, Observable<Market>>() {
          @Override
          public Observable<Market> call(List<Market> markets) {
            return Observable.from(markets).first();
          }
        });
  }

  @Override
  public Observable<Market> loadQuoteHistory(int marketId) {
    return quoteRepository.getStockById(marketId);
  }

  @Override
  public Observable<StockItem> loadCharts(Observable<Market> markets) {
    // toList only emits once the incoming markets complete, so charts are fetched in one call for
    // all ids; a market stream that never completes never triggers the fetch.
    return markets
        .map(new Func1<Market, Integer>() {
          // Map the stream of individual Markets to their respective market IDs
          @Override
          public Integer call(Market market) {
            return market.getId();
          }
        })
        // Aggregate the stream of emitted market ids into one list
        .toList()
        .flatMap(new Func1<List<Integer>, Observable<StockItem>>() {
          // Map the list of market ids into a stream of StockItems
          @Override
          public Observable<StockItem> call(List<Integer> quoteIds) {
            return fetchStocks(quoteIds);
          }

          public Observable<StockItem> fetchStocks(List<Integer> quoteIds) {
            return chartRepository.getStocks(1000L, quoteIds);
          }
        });
  }

  @Override
  public void setFavourite(Market market, boolean shouldSelect) {
    // The market's selected flag changes for every user, but the watchlist is only updated for
    // locked users.
    market.setSelected(shouldSelect);
    if (settings.isUserLocked()) {
      stockRepository.toggleStock(market, shouldSelect).subscribe(RxActions.subscriber);
    }
  }
}
