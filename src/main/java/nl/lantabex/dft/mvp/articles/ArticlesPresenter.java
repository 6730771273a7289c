/*
 * Loads article edges for one content type and passes them to a list adapter, inserting
 * placeholder ad edges at fixed positions. The presenter subscribes itself to the repository
 * streams, so onNext, onCompleted and onError send results, completion and failures to the
 * adapter. Three places share the same ad positions and must stay in step: the positions inserted
 * here, resolveItemType and mapPositionWithoutAds. Those positions are 2, 5 and 9 for front page
 * and latest, and 2 and 5 for the stock market. The repository fields are filled by member
 * injection through inject, which must run before any load.
 */
package nl.lantabex.dft.mvp.articles;

import java.util.List;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.ItemType;
import nl.lantabex.dft.models.enums.TitleMode;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class ArticlesPresenter extends BasePresenter implements ArticleView, Observer<List<DFTEdge>> {

    /**
     * Set by member injection rather than the constructor, so it stays null until inject has run.
     */
    EdgeRepository articleService;

    WatchlistRepository watchlistRepository;

    UserPreferences settingsService;

    StockQuoteRepository stockQuoteRepository;

    private final ContentType newsType;

    private final DFTNewsArticleAdapterPresenter adapter;

    /**
     * Holds the most recent category load; each loadArticles call overwrites it, so unsubscribe
     * only cancels the latest one.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();

    ArticlesPresenter(ContentType newsType,
                      DFTNewsArticleAdapterPresenter adapter) {
        this.adapter = adapter;
        this.newsType = newsType;
    }

    @Override
    public void onNext(List<DFTEdge> result) {
        onArticlesLoaded(result);
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    // Ad slots occupy fixed positions in the list
    int resolveItemType(ContentType type, int position, boolean isEmphasized) {
        // Emphasis is checked before the ad slots, and position 0 is emphasized only when the
        // caller flags it. Sponsored lists give SPONSORED at every position. Example: LATEST at
        // position 5 gives AD and at position 4 gives DEFAULT.
        switch (type) {
            case FRONT_PAGE:
            case LATEST:
                if (position == 0 && isEmphasized) {
                    return ItemType.EMPHASIZED.getType();
                } else if (position == 2 || position == 5 || position == 9) {
                    return ItemType.AD.getType();
                }
                break;
            case STOCK_MARKET:
                if (position == 2 || position == 5) {
                    return ItemType.AD.getType();
                }
                break;
            case SPONSORED:
                return ItemType.SPONSORED.getType();
            case INTERNAL:
            case EXTERNAL:
            default:
                break;
        }
        return ItemType.DEFAULT.getType();
    }

    void loadArticles(String section, String query, String cursor) {
        // The subscription is kept so unsubscribe can cancel this load; the results arrive through
        // onNext.
        subscription = articleService.getEdgesByCategory(section, query, cursor)
                .subscribe(this);
    }

    void loadMultipleSectionsArticles(String key, String query, String cursor) {
        articleService.getArticleEdges(key, query, cursor)
                .subscribe(this);
    }

    private List<DFTEdge> insertAdEdges(ContentType newsType, List<DFTEdge> edges) {
        switch (newsType) {
            case FRONT_PAGE:
            case LATEST:
                // Each index counts the ads already added. With articles a0, a1, a2 and so on, the
                // list becomes a0 a1 AD a2 a3 AD a4 a5 a6 AD a7, so the ads follow 2, 4 and 7
                // articles. An ad goes in only where its index fits the list, so a short page gets
                // fewer ads; the incoming list must be modifiable.
                addAdEdge(edges, 2, AdSlot.NEWS_FIRST);
                addAdEdge(edges, 5, AdSlot.NEWS_SECOND);
                addAdEdge(edges, 9, AdSlot.NEWS_THIRD);
                break;
            case STOCK_MARKET:
                // Stock market lists get two ads, after 2 and 4 articles.
                addAdEdge(edges, 2, AdSlot.NEWS_FIRST);
                addAdEdge(edges, 5, AdSlot.NEWS_THIRD);
                break;
            case INTERNAL:
            case EXTERNAL:
            case SPONSORED:
                break;
        }
        return edges;
    }

    private static void addAdEdge(List<DFTEdge> edges, int index, AdSlot slot) {
        if (index <= edges.size()) {
            edges.add(index, DFTEdge.getSponsoredEdge(TitleMode.TITLE, slot));
        }
    }

    @Override
    public boolean isValid() {
        // Validity is simply the isUserLocked setting.
        return settingsService.isUserLocked();
    }

    public boolean hasNoArticles(String key) {
        // Reads the repository cache for key, passing true along; a null result and an empty
        // result both count as having no articles.
        List<DFTEdge> edges = articleService.getCachedEdgesFor(key, true);
        return edges == null || edges.isEmpty();
    }

    public void clearCategory(String key) {
        articleService.clearCategory(key);
    }

    public Observable<Market> loadMarketBySymbol(String symbol) {
        return watchlistRepository.getStockBySymbol(symbol);
    }

    public Observable<StockItem> loadStockQuotes(Observable<Market> markets) {
        // Each emitted market becomes a stock request for that market's id alone, with 1000L
        // passed as the first argument.
        return markets.flatMap(new Func1<Market, Observable<StockItem>>() {
            @Override
            public Observable<StockItem> call(Market market) {
                return loadStocks(market);
            }

            Observable<StockItem> loadStocks(Market market) {
                return stockQuoteRepository.getStocksByIds(1000L, new int[]{market.getId()});
            }
        });
    }

    // Translates a list position into the article index, skipping the inserted ad slots
    public int mapPositionWithoutAds(ContentType newsType, int position) {
        // Example for LATEST: position 7 lies past the ads at 2 and 5, so it maps to article 5,
        // and position 10 lies past three ads and maps to 7. Positions 0 and 1, and all other
        // content types, are returned unchanged. An ad position itself, such as 5, maps to the
        // article just before it, here 3.
        switch (newsType) {
            case FRONT_PAGE:
            case LATEST:
                if (position >= 2) {
                    if (position < 5) {
                        return position - 1;
                    } else if (position < 9) {
                        return position - 2;
                    } else return position - 3;
                }
                break;
            case STOCK_MARKET:
                if (position >= 2) {
                    if (position < 5) {
                        return position - 1;
                    } else return position - 2;
                }
                break;
        }
        return position;
    }

    public void unsubscribe() {
        // Skips a null or already cancelled subscription, so repeated calls, or a call before any
        // load, do nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onCompleted() {
        // The loader is switched off only when the adapter holds no items, while the loading
        // flag is cleared in every case.
        if (adapter.getContentItemCount() == 0) {
            adapter.setLoaderEnabled(false);
        }
        adapter.setLoadingState(false);
    }

    @Override
    public void onError(Throwable throwable) {
        adapter.showError(throwable);
    }

    public void onArticlesLoaded(List<DFTEdge> result) {
        // Ads are added only while the adapter holds no items, and they go into the received list
        // itself before updateEdges gets it.
        if (adapter.getContentItemCount() == 0) {
            result = insertAdEdges(newsType, result);
        }
        adapter.updateEdges(result);
    }
}
