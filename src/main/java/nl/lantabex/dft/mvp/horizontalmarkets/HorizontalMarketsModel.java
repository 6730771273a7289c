/*
 * Model behind the markets adapter, with its four fields filled by injection. loadMarkets unwraps
 * each MarketsResponse into its market list. transformMarkets turns each emitted list into an id
 * array and flat-maps it into a stream of StockItems from the price repository. Validity and
 * favourite toggling both depend on the user-locked preference, and refreshMarkets clears the
 * market repository.
 */
package nl.lantabex.dft.mvp.horizontalmarkets;

import java.util.List;

import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.MarketsResponse;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.mvp.base.BasePresenter;
import nl.lantabex.dft.utils.RxActions;

import rx.Observable;
import rx.functions.Func1;

public class HorizontalMarketsModel extends BasePresenter
    implements HorizontalMarketsContract {

  WatchlistRepository marketsRepository;
  WatchlistInteractor favouritesRepository;
  StockQuoteRepository pricesRepository;
  UserPreferences preferences;

  @Override public void inject(AppComponent graph) {
    graph.inject(this);
  }

  @Override public boolean isValid() {
    return preferences.isUserLocked();
  }

  @Override public Observable<List<Market>> loadMarkets() {
    return marketsRepository.getMarkets()
        .map(new Func1<MarketsResponse, List<Market>>() {
          @Override public List<Market> call(MarketsResponse marketsResponse) {
            return marketsResponse.getMarkets();
          }
        });
  }

  /**
   * For example, the list [m7, m3] becomes the ids {7, 3}, which are passed to getStocksByIds.
   * flatMap keeps earlier inner streams running, so a later list adds a price stream rather than
   * replacing the previous one.
   */
  @Override public Observable<StockItem> transformMarkets(Observable<List<Market>> marketList) {
    return marketList
        .map(new Func1<List<Market>, int[]>() {
          @Override public int[] call(List<Market> markets) {
            final int size = markets.size();
            final int[] ids = new int[size];

            for (int i = 0; i < size; i++) {
              ids[i] = markets.get(i).getId();
            }

            return ids;
          }
        })

        .flatMap(new Func1<int[], Observable<StockItem>>() {
          @Override public Observable<StockItem> call(int[] ids) {
            return pricesRepository.getStocksByIds(1000L, ids);
          }
        });
  }

  @Override public void updateMarket(Market market, boolean addToFavourites) {
    // The lock is checked again here, so no toggle is sent unless the preference is set, even if a
    // caller skipped isValid.
    if (preferences.isUserLocked()) {
      favouritesRepository.toggleStock(market, addToFavourites)
          .subscribe(RxActions.subscriber);
    }
  }

  /**
   * Clears only the repository; the adapter clears its own lookups separately.
   */
  @Override public void refreshMarkets() {
    marketsRepository.clearMarkets();
  }
}
