/*
 * Loads MarketMovers from a RisersFallersModelImpl it owns and forwards them to the attached view.
 * refresh shows loading, drops any earlier subscription and subscribes itself as the Observer.
 * onNext passes data on to setData and onError passes the error to showError. Every view call
 * checks for an attached, non-null view, so results that arrive after detach are dropped.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import nl.lantabex.dft.models.MarketMovers;

import rx.Observer;
import rx.Subscription;

class RisersFallersPresenterImpl extends MvpBasePresenter<RisersFallersView> implements RisersFallersPresenter, Observer<MarketMovers> {
    /**
     * Starts as an empty subscription rather than null.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();
    private final RisersFallersModel model = new RisersFallersModelImpl();

    @Override
    public void refresh(final boolean forceRefresh) {
        if (isViewAttached() && getView() != null) {
            getView().showLoading(forceRefresh);
        }
        // Cancels the previous load first, so only one subscription delivers data at a time.
        unsubscribe();
        subscription = model.getDataObservable().subscribe(this);
    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void reset() {
        if (isViewAttached() && getView() != null) {
            model.clearCache();
            getView().clearLists();
        }
    }

    @Override
    public void onCompleted() {
        timber.log.Timber.d("onCompleted");
    }

    @Override
    public void onError(final Throwable e) {
        timber.log.Timber.e(e, e.getMessage());
        if (isViewAttached() && getView() != null) {
            getView().showError(e, false);
        }
    }

    @Override
    public void onNext(final MarketMovers data) {
        this.onDataLoaded(data);
    }

    public void onDataLoaded(MarketMovers data) {
        if (isViewAttached() && getView() != null) {
            getView().setData(data);
        }
    }
}
