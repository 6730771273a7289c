/*
 * Contract for caching feed, edge, node, market, detail and watchlist data, where each load
 * returns an Observable. In both implementations shown, a load completes empty rather than
 * emitting null when nothing usable is stored, so callers see no item instead of a null.
 * MemoryCache keeps data in fields and maps with age limits; SharedPrefsCache stores JSON in
 * SharedPreferences.
 */
package nl.lantabex.dft.cache;

import java.util.List;
import java.util.Set;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.FeedItem;
import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.models.MarketsResponse;

import rx.Observable;

public interface DftCache {
    Observable<FeedItem> loadBootstrap();

    /**
     * In MemoryCache, freshOnly drops lists that were last written more than five minutes ago.
     */
    Observable<List<DFTEdge>> loadEdges(CacheKey key, boolean freshOnly);

    void cacheAllEdges(List<DFTEdge> allEdges);

    void cacheWatchlist(Set<Integer> watchlist);

    void cacheBootstrap(FeedItem bootstrap);

    void clearEdges(CacheKey key);

    void cacheNode(CacheKey key, DFTNode node);

    void cacheEdges(CacheKey key, List<DFTEdge> edges);

    void cacheMarkets(MarketsResponse markets);

    void cacheDetail(MarketMovers detail);

    Observable<List<DFTEdge>> loadSecondaryEdges(CacheKey key);

    void cacheSecondaryEdges(CacheKey parent, List<DFTEdge> edges);

    void clearSecondaryEdges();

    Observable<DFTNode> loadNode(CacheKey key);

    void clearNodes();

    void clearMarkets();

    Observable<MarketsResponse> loadMarkets();

    void clearDetail();

    Observable<MarketMovers> loadDetail();

    void clearAllEdges();

    Observable<List<DFTEdge>> loadAllEdges();

    void clearWatchlist();

    Observable<Set<Integer>> loadWatchlist();
}
