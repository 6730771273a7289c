package nl.lantabex.dft.mvp.detail.stock;

import android.support.v4.f.h;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ChartRange;

import rx.f_2;
import rx.g_2;
import rx.m;

class StockDetailPresenter extends com.hannesdorfmann.mosby.mvp.b_2<StockDetailView>
    implements g_2<h<Market, Market>> {

  private m subscription = rx.i.d_2.a();

  private final g_2<StockItem> quoteObserver = new g_2<StockItem>() {
    @Override
    public void b_(StockItem items) {
      onStockLoaded(items);
    }

    @Override
    public void f_() {
      StockDetailPresenter.this.f_();
    }

    @Override
    public void a(Throwable e) {
      StockDetailPresenter.this.a(e);
    }

    public void onStockLoaded(StockItem stockItem) {
      if (StockDetailPresenter.this.b() && StockDetailPresenter.this.a() != null)
        StockDetailPresenter.this.a().showStockItem(stockItem);
    }
  };

  private final StockDetailModel model = new StockDetailModelImpl();

  @Override
  public void b_(h<Market, Market> pair) {
    onQuoteLoaded(pair);
  }

  void loadHeader() {
    if (b() && a() != null) {
      a().showHeader(model.getSelectedSymbol(), model.getTimeRanges());
    }
  }

  ChartRange[] getTimeRanges() {
    return model.getTimeRanges();
  }

  void loadQuote(int marketId, boolean shouldHighlight) {
    if (b() && a() != null) {
      a().c(shouldHighlight);
    }
    // Stop any current loading tasks
    unsubscribe();
    // Initialise the quote and it's history observables
    f_2<Market> quoteHistoryObservable = model.loadQuoteHistory(marketId);
    f_2<Market> quoteObservable = model.loadQuote(marketId).i();
    // Combine the two observables by matching them on indices
    f_2<h<Market, Market>> listFlowable = f_2.a(
        quoteHistoryObservable,
        quoteObservable,
        new rx.b.f<Market, Market, h<Market, Market>>() {
          @Override
          public h<Market, Market> a(Market fromLocal, Market fromRemote) {
            return h.a(fromLocal, fromRemote);
          }
        });
    // Create the charts observable for the ids of the loaded quote
    f_2<StockItem> chartsObservable =
        model.loadCharts(quoteObservable)
            .a(11L, null, rx.a_2.c)
            .a(rx.a.b.a_2.a())
            .i();
    // Subscribe to both the quote pair and the chart list
    m quotesDisposable = listFlowable.a(this);
    m chartsDisposable = chartsObservable.a(quoteObserver);

    // Keep both subscriptions so they can be cancelled together
    subscription = new rx.i.b_2(
        quotesDisposable,
        chartsDisposable
    );
  }

  private void unsubscribe() {
    if (subscription != null && !subscription.b()) {
      subscription.t_();
    }
  }

  @Override
  public void f_() {
    d.a.a_2.a("onCompleted");
  }

  @Override
  public void a(Throwable e) {
    d.a.a_2.a(e, e.getMessage());
  }

  public void onQuoteLoaded(h<Market, Market> pair) {
    StockDetailView view = a();
    if (b() && view != null) {
      view.a_(pair);
      final Market quote = pair.b;

      boolean isGroup = quote.isGroup();
      boolean isFavourite = isGroup && model.isSupportedId(quote.getId());

      if (isGroup) {
        view.setFavouriteState(isFavourite);
      } else {
        view.showEmpty();
      }
    }
  }

  f_2<Market> getQuote(int marketId) {
    return model.loadQuote(marketId);
  }

  void setFavourite(Market market, boolean shouldSelect) {
    model.setFavourite(market, shouldSelect);
  }

}
