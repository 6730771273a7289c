/*
 * Serves watchlist data by forwarding loads and stock toggles to the injected WatchlistInteractor,
 * building article-edge requests for EdgeRepository from a market list, and keeping the alert
 * switch in UserPreferences. The three @Inject fields stay null until inject(AppComponent) has
 * run, so every other method needs that call first. setAlertEnabled stores the preference, starts
 * a quote-including watchlist reload whose result re-syncs the Batch tags, and then records a
 * tracking event.
 */
package nl.lantabex.dft.mvp.watchlist;

import java.util.List;

import javax.inject.Inject;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.mvp.base.BasePresenter;
import nl.lantabex.dft.utils.ArticleQueryFactory;
import nl.lantabex.dft.utils.RxActions;

import rx.Observable;
import rx.Observer;

public class WatchlistRepositoryImpl extends BasePresenter implements WatchlistRepository {

    @Inject
    EdgeRepository edgeRepository;
    @Inject
    WatchlistInteractor watchlistInteractor;
    @Inject
    UserPreferences preferences;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public Observable<List<Market>> loadWatchlist(boolean includeQuotes) {
        return watchlistInteractor.loadWatchlist(includeQuotes);
    }

    @Override
    public Observable<List<DFTEdge>> loadEdges(List<Market> stocks) {
        // The key and the query are both derived from the same stock list, and the third argument
        // to getArticleEdges is always passed as null.
        String ids = RxActions.buildWatchlistKey(stocks);
        String query = ArticleQueryFactory.createWatchlistRequest(stocks).build();
        return edgeRepository.getArticleEdges(ids, query, null);
    }

    @Override
    public Observable<List<Market>> updateItem(Market stock, boolean on) {
        return watchlistInteractor.toggleStock(stock, on);
    }

    @Override
    public boolean setAlertEnabled(boolean toggledOn) {
        preferences.setWatchlistAlertEnabled(toggledOn);
        // The preference is already written before this reload, so a failing reload does not undo
        // it; errors land in the empty onError and are dropped.
        watchlistInteractor.loadWatchlist(true).subscribe(new Observer<List<Market>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Market> stocks) {
                watchlistInteractor.syncBatchTags(stocks);
            }
        });
        trackEvent("Notificaties", "Nieuwsalerts Watchlist", toggledOn ? "Aan" : "Uit");
        // Returns true whenever it gets here, whatever the reload later does.
        return true;
    }

    @Override
    public boolean isAlertEnabled() {
        return preferences.isWatchlistAlertEnabled();
    }
}
