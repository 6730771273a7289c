/*
 * Drives the watchlist screen with RxJava. Each load or update takes one cached market-list stream
 * from the repository and subscribes to it twice: once to show the markets, and once, through a
 * flatMap into repository.loadEdges, to show the related edges. The presenter is itself the
 * Observer of the edge stream, so its own onNext and onError belong to that stream. An anonymous
 * Observer handles the market list. Both subscriptions are kept in fields so unsubscribe can
 * cancel them, and the view is touched only while one is attached.
 */
package nl.lantabex.dft.mvp.watchlist;

import android.content.Context;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;
import timber.log.Timber;

class WatchlistPresenterImpl extends MvpBasePresenter<WatchlistView> implements WatchlistPresenter, Observer {

    private final WatchlistRepository repository;
    private Subscription listSubscription;
    private Subscription edgesSubscription;

    WatchlistPresenterImpl(){
        // Starting from empty subscriptions lets unsubscribe run safely before the first load.
        listSubscription = Subscriptions.empty();
        edgesSubscription = Subscriptions.empty();
        repository = new WatchlistRepositoryImpl();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Edge failures are logged only; handleError gets false, so the view shows no error.
        handleError(false, e);
    }

    @Override
    public void onNext(Object o) {
        // The unchecked cast holds because this class subscribes the presenter only to flatMapped
        // edge streams, which emit List<DFTEdge>.
        onEdges((List<DFTEdge>) o);
    }

    @Override
    public void unsubscribe() {
        if (listSubscription != null && !listSubscription.isUnsubscribed()){
            listSubscription.unsubscribe();
        }
        if (edgesSubscription != null && !edgesSubscription.isUnsubscribed()){
            edgesSubscription.unsubscribe();
        }
    }

    @Override
    public void load(Context context) {
        // Cancelling the previous pair first stops an older load from reaching the view after this
        // one.
        unsubscribe();

        // cache() replays the single repository result to both subscribers below, so the watchlist
        // is fetched once rather than once per subscription.
        Observable<List<Market>> observable = repository.loadWatchlist(true)
                .observeOn(AndroidSchedulers.mainThread()).cache();

        listSubscription = observable.subscribe(createItemsSubscriber());
        // Edges are requested from the same cached list, so they are loaded only after the markets
        // arrive.
        edgesSubscription = observable.flatMap(createEdgeMapper()).subscribe(this);
    }

    @Override
    public void updateItem(Market item, boolean toAdd) {
        Observable<List<Market>> observable =
                repository.updateItem(item, toAdd).cache();
        // Here only the market-list subscription observes on the main thread; the edge
        // subscription receives on whatever thread the repository emits on.
        listSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(createItemsSubscriber());
        edgesSubscription = observable.flatMap(createEdgeMapper()).subscribe(this);
    }

    @Override
    public void toggleAlert(boolean enabled) {
        // On a reported failure the switch is set back to its previous state and an error is
        // shown; on success the view is left as the user set it.
        boolean toggled = repository.setAlertEnabled(enabled);
        if (!toggled && isViewAttached() && getView() != null){
            getView().setAlertChecked(!enabled);
            getView().showAlertUpdateFailed();
        }
    }

    @Override
    public void refreshState() {
        if (isViewAttached() && getView() != null){
            getView().setAlertChecked(repository.isAlertEnabled());
        }
    }

    public void onEdges(List<DFTEdge> edges) {
        showEdges(edges);
    }

    private void showItems(List<Market> items) {
        if (isViewAttached() && getView() != null){
            // A null list and an empty list both lead to the empty state.
            if (items == null || items.isEmpty()){
                getView().showEmptyState();
            }else {
                getView().showItems(items);
            }
        }
    }

    private void showEdges(List<DFTEdge> edges) {
        if (isViewAttached() && getView() != null){
            // The view switches to its content state when edges arrive, not when markets do.
            getView().showContent();
            getView().showEdges(edges);
        }
    }

    private void handleError(boolean isItemsError, Throwable e) {
        // Every error is logged, but only market-list errors reach the view, through Mosby's
        // showError with pullToRefresh false.
        Timber.e(e, e.getMessage());
        if (isItemsError && isViewAttached() && getView() != null){
            getView().showError(e, false);
        }
    }

    private Func1<List<Market>, Observable<List<DFTEdge>>> createEdgeMapper(){
        // Turns each emitted market list into the repository's edge stream for those markets;
        // flatMap merges the inner streams into one.
        return items -> repository.loadEdges(items);
    }

    private Observer<List<Market>> createItemsSubscriber(){
        return new Observer<List<Market>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(true, e);
            }

            @Override
            public void onNext(List<Market> items) {
                showItems(items);
            }
        };
    }

}
