/*
 * Screen contract for the watchlist, built on Mosby's load-content-error view. The presenter feeds
 * it markets and edges separately and drives its alert switch.
 */
package nl.lantabex.dft.mvp.watchlist;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.Market;

interface WatchlistView extends MvpLceView<List<DFTNode>> {
    void setAlertChecked(boolean checked);
    void showAlertUpdateFailed();
    void showItems(List<Market> items);
    void showEdges(List<DFTEdge> edges);
    void showEmptyState();
    void refreshIfConnected();
}
