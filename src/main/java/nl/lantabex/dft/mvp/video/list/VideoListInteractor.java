/*
 * Loads a section's edges and stock data for DFTVideoAdapterPresenter and acts as the subscriber
 * of its own edge loads. onNext passes each list to updateEdges, onCompleted turns loading off, and onError forwards
 * errors to the VideoCallback. The repositories are package fields filled by injection, so they
 * must be set before any load or query runs. Only the latest edge load is held in subscription.
 */
package nl.lantabex.dft.mvp.video.list;

import java.util.List;

import nl.lantabex.dft.callbacks.VideoCallback;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.mvp.articles.ArticleView;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.subscriptions.Subscriptions;
import rx.Subscription;

public class VideoListInteractor extends BasePresenter implements ArticleView, Observer {

  EdgeRepository videoRepository;
  WatchlistRepository stockRepository;
  UserPreferences preferences;
  StockQuoteRepository quoteRepository;

  /**
   * Starts as Subscriptions.empty() so unsubscribe always has a value. Each load replaces it, and refresh calls
   * unsubscribe before starting the next one.
   */
  private Subscription subscription = Subscriptions.empty();
  private VideoCallback errorHandler;
  private DFTVideoAdapterPresenter presenter;

  VideoListInteractor(DFTVideoAdapterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void inject(AppComponent component) {
    component.inject(this);
  }

  public void setErrorHandler(VideoCallback callback) {
    this.errorHandler = callback;
  }

  void loadVideos(String section, String query) {
    presenter.setLoading(true);
    // Both load paths turn loading on first. This path passes a null cursor and reshapes the list
    // through Observable.from(it).take(10).toList() before it reaches onNext.
    subscription = videoRepository.getEdgesForSection(section, query, null)
        .flatMap(new Func1<List<DFTEdge>, Observable<List<DFTEdge>>>() {
          @Override public Observable<List<DFTEdge>> call(List<DFTEdge> it) {
            return Observable.from(it).take(10).toList();
          }
        }).subscribe(this);
  }

  void loadVideosWithCursor(String sectionId, String query, String cursor) {
    presenter.setLoading(true);

    subscription = videoRepository.getEdgesForSection(sectionId, query, cursor)
        .subscribe(this);
  }

  public Observable<Market> getStock(String stock) {
    return stockRepository.getStockBySymbol(stock);
  }

  public Observable<StockItem> fetchQuotes(Observable<Market> stock) {
    return stock.flatMap(new Func1<Market, Observable<StockItem>>() {
      @Override public Observable<StockItem> call(Market it) {
        // Each market that stock emits leads to a quote request for that market's id alone.
        return quoteRepository.getStocksByIds(1000L, new int[]{ it.getId() });
      }
    });
  }

  public boolean isCacheEmpty(String section) {
    // A null or empty cached list both count as empty, which makes the presenter's start load.
    List<DFTEdge> edges = videoRepository.getCachedEdgesFor(section, true);
    return edges == null || edges.isEmpty();
  }

  @Override public boolean isValid() {
    return preferences.isUserLocked();
  }

  public void clearCache(String section) {
    videoRepository.clearSecondaryEdges();
  }

  public void unsubscribe() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  @Override public void onCompleted() {
    presenter.setLoading(false);
  }

  /**
   * Errors reach the callback only if one was set. Loading is turned off first.
   */
  @Override public void onError(Throwable e) {
    presenter.setLoading(false);
    if (errorHandler != null) {
      errorHandler.onVideoError(e);
    }
  }

  /**
   * The cast assumes every emitted item is a list of DFTEdge, which both load paths produce.
   */
  @Override public void onNext(Object edges) {
    deliverEdges((List<DFTEdge>) edges);
  }

  /**
   * @param edges Forwards the loaded videos to the presenter and it starts to create the
   *              diff of the given values to update the current adapter state.
   */
  public void deliverEdges(List<DFTEdge> edges) {
    presenter.updateEdges(edges);
  }
}
