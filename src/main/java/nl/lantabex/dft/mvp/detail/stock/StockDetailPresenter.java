/*
 * Drives the stock detail screen. loadQuote fetches a market's quote and its history, zips them
 * into a pair for the view, and in parallel turns the same quote stream into chart items. The
 * presenter itself observes the pairs, while an inner observer forwards chart items to the view
 * and routes completion and errors to the presenter's logging handlers. Every view call checks
 * that a view is attached, and one composite subscription holds both streams so a new load cancels
 * the previous one.
 */
package nl.lantabex.dft.mvp.detail.stock;

import android.support.v4.util.Pair;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ChartRange;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

class StockDetailPresenter extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<StockDetailView>
    implements Observer<Pair<Market, Market>> {

  /**
   * Starts as an empty subscription so the first unsubscribe call has a non-null target.
   */
  private Subscription subscription = rx.subscriptions.Subscriptions.empty();

  /**
   * Chart items arrive here on the main thread because of the observeOn in loadQuote.
   */
  private final Observer<StockItem> quoteObserver = new Observer<StockItem>() {
    @Override
    public void onNext(StockItem items) {
      onStockLoaded(items);
    }

    @Override
    public void onCompleted() {
      StockDetailPresenter.this.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
      StockDetailPresenter.this.onError(e);
    }

    public void onStockLoaded(StockItem stockItem) {
      if (StockDetailPresenter.this.isViewAttached() && StockDetailPresenter.this.getView() != null)
        StockDetailPresenter.this.getView().showStockItem(stockItem);
    }
  };

  /**
   * Created directly rather than injected; the model injects its own fields in its constructor.
   */
  private final StockDetailModel model = new StockDetailModelImpl();

  @Override
  public void onNext(Pair<Market, Market> pair) {
    onQuoteLoaded(pair);
  }

  void loadHeader() {
    if (isViewAttached() && getView() != null) {
      getView().showHeader(model.getChartBaseUrl(), model.getTimeRanges());
    }
  }

  ChartRange[] getTimeRanges() {
    return model.getTimeRanges();
  }

  void loadQuote(int marketId, boolean pullToRefresh) {
    if (isViewAttached() && getView() != null) {
      getView().showLoading(pullToRefresh);
    }
    // Stop any current loading tasks
    unsubscribe();
    // Initialise the quote and it's history observables
    Observable<Market> quoteHistoryObservable = model.loadQuoteHistory(marketId);
    // share lets the zip and the chart pipeline reuse one upstream quote subscription while both
    // are subscribed, instead of requesting the quote twice.
    Observable<Market> quoteObservable = model.loadQuote(marketId).share();
    // Combine the two observables by matching them on indices
    Observable<Pair<Market, Market>> quotePairObservable = Observable.zip(
        quoteHistoryObservable,
        quoteObservable,
        new rx.functions.Func2<Market, Market, Pair<Market, Market>>() {
          // zip pairs the nth history item with the nth quote item and completes when either side
          // completes; history becomes first and the quote becomes second.
          @Override
          public Pair<Market, Market> call(Market fromLocal, Market fromRemote) {
            return Pair.create(fromLocal, fromRemote);
          }
        });
    // Create the charts observable for the ids of the loaded quote
    Observable<StockItem> chartsObservable =
        model.loadCharts(quoteObservable)
            .onBackpressureBuffer(11L, null, rx.BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .share();
    // Subscribe to both the quote pair and the chart list
    Subscription quotesSubscription = quotePairObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this);
    // Chart items are buffered up to 11 when the main thread falls behind, beyond which the oldest
    // is dropped, with no overflow callback since the action is null; charts only reach
    // fetchStocks after the quote stream completes.
    Subscription chartsSubscription = chartsObservable.subscribe(quoteObserver);

    // Keep both subscriptions so they can be cancelled together
    subscription = new rx.subscriptions.CompositeSubscription(
        quotesSubscription,
        chartsSubscription
    );
  }

  private void unsubscribe() {
    // Checking isUnsubscribed avoids cancelling the same subscription twice.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  @Override
  public void onCompleted() {
    timber.log.Timber.d("onCompleted");
  }

  @Override
  public void onError(Throwable e) {
    timber.log.Timber.e(e, e.getMessage());
  }

  public void onQuoteLoaded(Pair<Market, Market> pair) {
    StockDetailView view = getView();
    if (isViewAttached() && view != null) {
      view.setData(pair);
      final Market quote = pair.second;

      boolean isGroup = quote.isGroup();
      // A quote counts as favourite only if it is a group and its id is supported: a group with id
      // 12272 shows favourite, a group with any unlisted id shows not favourite, and a non-group
      // shows the empty state.
      boolean isFavourite = isGroup && model.isSupportedId(quote.getId());

      if (isGroup) {
        view.setFavouriteState(isFavourite);
      } else {
        view.showEmpty();
      }
    }
  }

  Observable<Market> getQuote(int marketId) {
    return model.loadQuote(marketId);
  }

  void setFavourite(Market market, boolean shouldSelect) {
    model.setFavourite(market, shouldSelect);
  }

}
