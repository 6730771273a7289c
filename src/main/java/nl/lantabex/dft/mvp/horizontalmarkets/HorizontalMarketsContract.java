/*
 * Operations a horizontal markets model offers: load markets, turn a stream of market lists into
 * stock items, change a market's selection, and refresh. It is also Validatable.
 */
package nl.lantabex.dft.mvp.horizontalmarkets;

import java.util.List;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.mvp.base.Validatable;

import rx.Observable;

interface HorizontalMarketsContract extends Validatable {

    Observable<List<Market>> loadMarkets();

    Observable<StockItem> transformMarkets(Observable<List<Market>> listObservable);
    void updateMarket(Market market, boolean isSelected);
    void refreshMarkets();

}
