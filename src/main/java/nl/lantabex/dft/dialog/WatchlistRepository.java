/*
 * Serves market data from three layers, the memory store, the disk store and the markets API. It
 * resolves stock ids and ISINs against the loaded market tree, where each top-level Market may
 * hold child markets. getMarkets builds one shared stream and keeps returning it, and the lookups
 * by id, symbol and id list all read from that stream while filling in-memory tables. Market
 * movers come from memory or from one network request that concurrent callers share.
 */
package nl.lantabex.dft.dialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.models.MarketsResponse;
import nl.lantabex.dft.network.MarketsTopApi;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WatchlistRepository extends BaseRepository {

    UserPreferences preferences;
    MarketsTopApi api;
    DftCache memoryStore;
    DftCache diskStore;

    /**
     * Holds the stream built by getMarkets; once set, every later call gets it and its replayed
     * result, and it is reset only when that stream errors.
     */
    private Observable<MarketsResponse> cachedMarkets;

    /**
     * Markets by id, filled by getStocks as it scans the tree; access is synchronized on the
     * object itself because the scan can run on the io thread.
     */
    private final android.support.v4.util.SparseArrayCompat<Market> stockCache = new android.support.v4.util.SparseArrayCompat<Market>();
    /**
     * Markets by ISIN, filled by getStockBySymbol and guarded the same way.
     */
    private final Map<String, Market> stocksBySymbol = new HashMap<String, Market>();
    private Observable<MarketMovers> pendingMarketMovers;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    public Observable<List<Market>> getStocks(List<Integer> ids) {
        return getStocks(ids, false);
    }

    public Observable<MarketMovers> getMarketMovers() {
        // The memory store is asked first; only if it completes without a value does the deferred
        // network branch run, and first() takes the first value from either.
        return Observable.concat(memoryStore.<MarketMovers>loadDetail(), Observable.defer(new Func0<Observable<MarketMovers>>() {
            @Override public Observable<MarketMovers> call() {
                // A caller arriving while a request is in flight gets the same replaying
                // observable instead of starting another request; after the request ends, the
                // field is cleared so the next cache miss fetches again.
                if (pendingMarketMovers != null) {
                    return pendingMarketMovers;
                }

                pendingMarketMovers = api.getTop() //
                    // Update cache
                    .doOnNext(new Action1<MarketMovers>() {
                        @Override public void call(MarketMovers marketMovers) {
                            memoryStore.cacheDetail(marketMovers);
                        }
                    }) //
                    .compose(EdgeTransformers.<MarketMovers> ioToMainThread()) //
                    // Cleanup pending call
                    .doAfterTerminate(new Action0() {
                        @Override public void call() {
                            pendingMarketMovers = null;
                        }
                    }) //
                    .replay() //
                    .autoConnect(1);
                return pendingMarketMovers;
            }
        })).first();
    }

    public Observable<MarketsResponse> getMarkets() {
        if (cachedMarkets != null) {
            return cachedMarkets;
        }

        // Load any data in the cache.
        Observable<MarketsResponse> memoryMarkets = memoryStore.loadMarkets();

        Observable<MarketsResponse> diskMarkets = diskStore.loadMarkets() //
            // Copy data into the memory store.
            .doOnNext(new Action1<MarketsResponse>() {
                @Override public void call(MarketsResponse stocks) {
                    memoryStore.cacheMarkets(stocks);
                }
            });

        // Order is memory, then the network on io, then disk, which is read only when the network
        // request fails. A network result updates the chart base URL preference and both stores,
        // and cache() replays the first value to every subscriber.
        this.cachedMarkets = Observable.concat(memoryMarkets, //
            api.getMarkets() //
                .subscribeOn(Schedulers.io()) //
                // Update cache
                .doOnNext(new Action1<MarketsResponse>() {
                    @Override public void call(MarketsResponse stocks) {
                        preferences.setStockChartBaseUrl(stocks.getImageBaseUrl());
                        memoryStore.cacheMarkets(stocks);
                        diskStore.cacheMarkets(stocks);
                    }
                }) //
                .onErrorResumeNext(diskMarkets)) //
            .first() //
            // A stream that ended in an error is not kept: the next call asks again.
            .doOnError(new Action1<Throwable>() {
                @Override public void call(Throwable error) {
                    WatchlistRepository.this.cachedMarkets = null;
                }
            }) //
            .cache();
        return this.cachedMarkets;
    }

    /**
     * Matches a market by its own id or by the id of any of its children, and emits the top-level
     * market. With market 10 holding children 11 and 12, an id of 12 emits market 10. first() ends
     * with an error when nothing matches.
     */
    public Observable<Market> getStockById(final int id) {
        return getMarkets() //
            .map(new Func1<MarketsResponse, List<Market>>() {
                @Override public List<Market> call(MarketsResponse marketsResponse) {
                    return marketsResponse.getMarkets();
                }
            }) //
            .flatMap(new Func1<List<Market>, Observable<Market>>() {
                @Override public Observable<Market> call(List<Market> market) {
                    return Observable.from(market) //
                        .filter(new Func1<Market, Boolean>() {
                            @Override public Boolean call(Market stock) {
                                if (stock.getId() == id) {
                                    return true;
                                }

                                List<Market> childs = stock.getStocks();
                                int childCount = childs != null ? childs.size() : 0;
                                for (int i = 0; i < childCount; i++) {
                                    if (childs.get(i).getId() == id) {
                                        return true;
                                    }
                                }


                                return false;
                            }
                        }) //
                        .first();
                }
            });
    }

    /**
     * A symbol seen before is answered from the map. Otherwise only child markets are searched, by
     * ISIN, and every child checked up to and including the match is recorded. takeFirst completes
     * without a value when no child matches.
     */
    public Observable<Market> getStockBySymbol(final String symbol) {
        synchronized (stocksBySymbol) {
            Market stock = stocksBySymbol.get(symbol);
            if (stock != null) {
                return Observable.just(stock);
            }
        }

        return getMarkets() //
            .map(new Func1<MarketsResponse, List<Market>>() {
                @Override public List<Market> call(MarketsResponse marketsResponse) {
                    return marketsResponse.getMarkets();
                }
            }) //
            .flatMap(new Func1<List<Market>, Observable<Market>>() {
                @Override public Observable<Market> call(List<Market> market) {
                    return Observable.from(market) //
                        .flatMap(new Func1<Market, Observable<Market>>() {
                            @Override public Observable<Market> call(Market stock) {
                                return stock.getStocks() != null ? Observable.from(stock.getStocks()) : Observable.<Market>empty();
                            }
                        });
                }
            }).takeFirst(new Func1<Market, Boolean>() {
                @Override public Boolean call(Market stock) {
                    synchronized (stocksBySymbol) {
                        stocksBySymbol.put(stock.getIsin(), stock);
                    }

                    return symbol.equals(stock.getIsin());
                }
            });
    }

    public Observable<List<Market>> getStocks(Collection<Integer> ids, boolean onlyTopLevel) {
        // Duplicate ids are dropped but request order is kept: ids [5, 9, 5] become [5, 9].
        final Set<Integer> unique = new LinkedHashSet<Integer>(ids);

        // Collate the market which are cached. Return as soon as we have everything.
        final List<Market> cached = new ArrayList<Market>();
        for (int id : unique) {
            Market stock;

            synchronized (stockCache) {
                stock = stockCache.get(id);
            }

            // Bail early if any object is null.
            if (stock == null) {
                // The loop stops at the first miss, so cached holds only a prefix; with 5 cached
                // and 9 not, one market faces two ids and the full tree is fetched. An empty id
                // collection gives two zero sizes and an empty list with no request.
                break;
            }

            cached.add(stock);
        }

        // If all results were cache returned the cached list.
        if (unique.size() == cached.size()) {
            return Observable.just(cached);
        }

        // Fetch the list of markets from the API.
        return getMarkets() //
            .map(new Func1<MarketsResponse, List<Market>>() {
                @Override public List<Market> call(MarketsResponse marketsResponse) {
                    return marketsResponse.getMarkets();
                }
            }) //
            .flatMap(new Func1<List<Market>, Observable<List<Market>>>() {
                @Override public Observable<List<Market>> call(List<Market> stocks) {
                    // baseStocks gives the top-level markets and subStocks their children, so both
                    // levels are searched.
                    Observable<Market> baseStocks = Observable.from(stocks).share();
                    Observable<Market> subStocks = baseStocks //
                        .flatMap(new Func1<Market, Observable<Market>>() {
                            @Override public Observable<Market> call(Market stock) {
                                return stock.getStocks() != null ? Observable.from(stock.getStocks()) : Observable.<Market>empty();
                            }
                        });

                    // Only the markets with the requested IDs pass, so any IDs which are unknown
                    // get excluded. This also allows us to cache all the markets.
                    Observable<Market> allStocks = Observable.merge(baseStocks, subStocks) //
                        // Cache all stocks as they emit.
                        .filter(new Func1<Market, Boolean>() {
                            @Override public Boolean call(Market stock) {
                                synchronized (stockCache) {
                                    // An id that occurs more than once in the tree keeps the last
                                    // market emitted for it.
                                    stockCache.put(stock.getId(), stock);
                                }

                                // The list follows the order in which markets pass through the
                                // stream, which need not match the requested order.
                                return unique.contains(stock.getId());
                            }
                        });

                    // With the flag set, distinct drops repeats using Market equals; otherwise a
                    // market emitted more than once stays in the list each time.
                    if (onlyTopLevel) {
                        return allStocks.distinct().toList();
                    }

                    return allStocks.toList();
                }
            });
    }

    public void clearMarketMovers() {
        memoryStore.clearDetail();
    }


    public void clearWatchlist() {
        memoryStore.clearWatchlist();
        diskStore.clearWatchlist();
    }

    /**
     * Only the memory store is emptied; the stream held in cachedMarkets is left as is and keeps
     * replaying its earlier result.
     */
    public void clearMarkets() {
        memoryStore.clearMarkets();
    }

    public void clearNodes() {
        memoryStore.clearNodes();
    }
}
