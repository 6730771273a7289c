/*
 * Keeps all cached data in process memory: single values sit in fields, while keyed edge,
 * secondary-edge and node data sit in HashMaps, each paired with a timestamp that records its last
 * write. Every load wraps the current value with Observable.just and filters out null, so a
 * missing entry gives an empty Observable. Secondary edges, nodes, all-edges and detail are also
 * filtered by age against a five-minute or sixty-second limit when subscribed, and keyed edges are
 * filtered the same way when freshOnly is set. Keyed edge lists are copied on emission.
 */
package nl.lantabex.dft.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.FeedItem;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.models.MarketsResponse;

import rx.Observable;
import rx.functions.Func1;

public class MemoryCache implements DftCache {

    /**
     * Observable.just(null) emits a null item in RxJava 1, so this filter is what turns an absent
     * entry into an empty stream.
     */
    private static final Func1<Object,Boolean> NON_NULL = new Func1<Object, Boolean>() {
        @Override
        public Boolean call(Object data) {
            return data != null;
        }
    };

    /**
     * Detail expires after 60 000 ms; edges, secondary edges, nodes and all-edges expire after 300
     * 000 ms.
     */
    private static final long SHORT_TTL = TimeUnit.SECONDS.toMillis(60);
    private static final long LONG_TTL = TimeUnit.MINUTES.toMillis(5);

    private final Map<CacheKey,List<DFTEdge>> edges = new HashMap<>();
    private final Map<CacheKey,List<DFTEdge>> secondaryEdges = new HashMap<>();
    private final Map<CacheKey,List<Market>> nodeLists = new HashMap<>();
    private final Map<CacheKey,DFTNode> nodes = new HashMap<>();

    private final Map<CacheKey,Long> edgesTime = new HashMap<>();
    private final Map<CacheKey,Long> nodesTime = new HashMap<>();
    private final Map<CacheKey,Long> secondaryEdgesTime = new HashMap<>();

    private FeedItem bootstrap;
    private MarketsResponse markets;
    private MarketMovers detail;
    private List<DFTEdge> allEdges;
    private Set<Integer> watchlist;

    private long allEdgesTime;
    private long detailTime;

    public MemoryCache() {
    }

    @Override
    public void cacheBootstrap(FeedItem bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public Observable<FeedItem> loadBootstrap() {
        return Observable.just(bootstrap).filter(NON_NULL);
    }

    @Override
    public Observable<List<DFTEdge>> loadEdges(final CacheKey key, boolean freshOnly) {
        // The map lookup happens now, at call time, while the age check below runs only when the
        // result is subscribed.
        Observable<List<DFTEdge>> list = Observable.just(edges.get(key)).filter(NON_NULL);
        if (freshOnly) {
            list = list.filter(new Func1<List<DFTEdge>, Boolean>() {
                @Override
                public Boolean call(List<DFTEdge> edges) {
                    long time = edgesTime.containsKey(key) ? edgesTime.get(key) : 0;
                    // Fresh when written less than five minutes ago: cached at 1 000 000 ms and
                    // read at 1 200 000 gives 900 000 < 1 000 000, so it is kept; read at 1 400
                    // 000 gives 1 100 000, so it is dropped. A missing timestamp counts as 0,
                    // which is never fresh.
                    return System.currentTimeMillis() - LONG_TTL < time;
                }
            });
        }
        return list.compose(this.<List<DFTEdge>>copyList());
    }

    @Override
    public void cacheEdges(CacheKey key, List<DFTEdge> newEdges) {
        // New edges are appended to the list already stored for the key, so caching [a, b] and
        // then [c] leaves [a, b, c].
        List<DFTEdge> existing = edges.get(key);
        if (existing == null) {
            existing = new ArrayList<>();
        }
        // A null argument empties the stored list but keeps the key, so later loads emit an empty
        // list rather than completing empty.
        if (newEdges == null) {
            existing.clear();
        } else {
            existing.addAll(newEdges);
        }
        edges.put(key, existing);

        // The timestamp is refreshed on every call, including appends and clears, which restarts
        // the five-minute window for the whole list.
        edgesTime.put(key, System.currentTimeMillis());
    }

    @Override
    public void clearEdges(CacheKey key) {
        // Removes both the list and its timestamp, so the next load completes empty.
        edges.remove(key);
        edgesTime.remove(key);
    }

    @Override
    public Observable<List<DFTEdge>> loadSecondaryEdges(final CacheKey key) {
        return Observable.just(secondaryEdges.get(key))
                .filter(NON_NULL)
                .filter(new Func1<List<DFTEdge>, Boolean>() {
                    @Override
                    public Boolean call(List<DFTEdge> edges) {
                        long time = secondaryEdgesTime.containsKey(key) ? secondaryEdgesTime.get(key) : 0;
                        // Unlike loadEdges, the five-minute age check always applies here.
                        return System.currentTimeMillis() - LONG_TTL < time;
                    }
                })
                .compose(this.<List<DFTEdge>>copyList());
    }

    @Override
    public void cacheSecondaryEdges(CacheKey key, List<DFTEdge> newEdges) {
        // Same append-or-clear rules and timestamp refresh as cacheEdges, applied to the secondary
        // map.
        List<DFTEdge> existing = secondaryEdges.get(key);
        if (existing == null) {
            existing = new ArrayList<>();
        }
        if (newEdges == null) {
            existing.clear();
        } else {
            existing.addAll(newEdges);
        }
        secondaryEdges.put(key, existing);
        secondaryEdgesTime.put(key, System.currentTimeMillis());
    }

    @Override
    public void clearSecondaryEdges() {
        secondaryEdges.clear();
        secondaryEdgesTime.clear();
    }

    @Override
    public void clearNodes() {
        nodeLists.clear();
        nodes.clear();
        nodesTime.clear();
    }

    @Override
    public Observable<MarketsResponse> loadMarkets() {
        // Markets, bootstrap and watchlist carry no timestamp, so they stay loadable until they
        // are cleared or replaced.
        return Observable.just(markets).filter(NON_NULL);
    }

    @Override
    public void cacheMarkets(MarketsResponse markets) {
        this.markets = markets;
    }

    @Override
    public void clearMarkets() {
        markets = null;
    }

    @Override
    public void clearDetail() {
        detail = null;
        detailTime = 0;
    }

    @Override
    public void cacheDetail(MarketMovers detail) {
        this.detail = detail;
        this.detailTime = System.currentTimeMillis();
    }

    @Override
    public Observable<MarketMovers> loadDetail() {
        return Observable.just(detail)
                .filter(NON_NULL)
                .filter(new Func1<MarketMovers, Boolean>() {
                    @Override
                    public Boolean call(MarketMovers detail) {
                        // Emitted only within 60 seconds of cacheDetail: cached at 500 000 ms and
                        // read at 561 000, the check 501 000 < 500 000 fails and nothing is
                        // emitted.
                        return System.currentTimeMillis() - SHORT_TTL < detailTime;
                    }
                });
    }

    @Override
    public void clearAllEdges() {
        allEdges = null;
        allEdgesTime = 0;
    }

    @Override
    public void cacheAllEdges(List<DFTEdge> allEdges) {
        // Replaces the stored list instead of appending to it, unlike cacheEdges.
        this.allEdges = allEdges;
        allEdgesTime = System.currentTimeMillis();
    }

    @Override
    public Observable<List<DFTEdge>> loadAllEdges() {
        // The stored list itself is emitted, without the copy applied to keyed edges, so changes a
        // subscriber makes reach the cache.
        return Observable.just(allEdges)
                .filter(NON_NULL)
                .filter(new Func1<List<DFTEdge>, Boolean>() {
                    @Override
                    public Boolean call(List<DFTEdge> allEdges) {
                        return System.currentTimeMillis() - LONG_TTL < allEdgesTime;
                    }
                });
    }

    @Override
    public void clearWatchlist() {
        watchlist = null;
    }

    @Override
    public void cacheWatchlist(Set<Integer> ids) {
        watchlist = ids;
    }

    @Override
    public Observable<Set<Integer>> loadWatchlist() {
        return Observable.just(watchlist).filter(NON_NULL);
    }

    @Override
    public void cacheNode(CacheKey key, DFTNode node) {
        nodes.put(key, node);
        // Replaces any node under the key and restarts its five-minute window.
        nodesTime.put(key, System.currentTimeMillis());
    }

    @Override
    public Observable<DFTNode> loadNode(final CacheKey key) {
        return Observable.just(nodes.get(key))
                .filter(NON_NULL)
                .filter(new Func1<DFTNode, Boolean>() {
                    @Override
                    public Boolean call(DFTNode node) {
                        long time = nodesTime.containsKey(key) ? nodesTime.get(key) : 0;
                        return System.currentTimeMillis() - LONG_TTL < time;
                    }
                });
    }

    // Emits a copy of each cached list so callers cannot change the cached instance
    private static <T extends List<?>> Observable.Transformer<T,T> copyList() {
        return new Observable.Transformer<T,T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.map(new Func1<T, T>() {
                    @Override
                    public T call(T list) {
                        // The unchecked cast holds for the List<DFTEdge> callers here, since an
                        // ArrayList is a List.
                        return (T) new ArrayList<>(list);
                    }
                });
            }
        };
    }
}
