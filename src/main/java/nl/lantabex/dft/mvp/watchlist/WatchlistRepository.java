/*
 * Abstracts the watchlist data source: an alert flag that is read and set synchronously, and Rx
 * streams for the market list, item updates and the edges of a market list.
 */
package nl.lantabex.dft.mvp.watchlist;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;

import rx.Observable;

interface WatchlistRepository {

    boolean isAlertEnabled();
    boolean setAlertEnabled(boolean enabled);

    Observable<List<Market>> loadWatchlist(boolean ignoreCache);
    Observable<List<Market>> updateItem(Market item, boolean toAdd);
    Observable<List<DFTEdge>> loadEdges(List<Market> items);
}
