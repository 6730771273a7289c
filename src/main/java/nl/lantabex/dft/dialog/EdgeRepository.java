/*
 * Loads edge lists and single nodes for sections and categories. Each loader tries the in-memory
 * cache first and falls back to a GraphQL query whose results are written back to memory. Each
 * loader concatenates the cache observable with a deferred network observable and takes first().
 * The network is subscribed only when the cache completes without emitting, and if neither source
 * emits, first() fails with NoSuchElementException. In-flight requests are shared through a field
 * or through maps keyed by section or category, and each entry is removed when its request
 * terminates. The synchronous getters block on the memory cache, and the clear methods drop memory
 * entries.
 */
package nl.lantabex.dft.dialog;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.lantabex.dft.cache.CacheKey;
import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTSectionQL;
import nl.lantabex.dft.network.DFTSectionApi;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class EdgeRepository extends BaseRepository {

    DFTSectionApi      apiService;
    UserPreferences    preferences;
    DftCache memoryStore;
    DftCache diskStore;
    /**
     * In-flight getEdgesForSection requests, keyed by section only. Entries are added when a
     * subscriber reaches the deferred step and removed on the main thread, because
     * doAfterTerminate sits after observeOn.
     */
    private final Map<CacheKey, Observable<List<DFTEdge>>> pendingEdgesByCategory = new HashMap<>(2);
    /**
     * The single in-flight getAllEdges request. It is shared whatever the query string, so a call
     * with a different query while a request is pending receives the first query's result.
     */
    private Observable<List<DFTEdge>>     pendingEdges;
    /**
     * In-flight getEdgesByCategory requests. This map is separate from pendingEdgesByCategory, so
     * the same key used by both methods leads to two independent requests.
     */
    private final Map<CacheKey, Observable<List<DFTEdge>>> edgeRequestsByCategory = new HashMap<>(2);

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    public Observable<List<DFTEdge>> getAllEdges(final String query) {
        return Observable
                .concat(memoryStore.loadAllEdges(),
                        Observable.defer(new Func0<Observable<List<DFTEdge>>>() {
                            @Override
                            public Observable<List<DFTEdge>> call() {
                                // The check runs at subscription time, and with first() that
                                // happens only after the memory cache has completed empty.
                                if (pendingEdges != null) {
                                    return pendingEdges;
                                } else {
                                    // The caching in doOnNext runs on the io thread, before
                                    // observeOn. replay().autoConnect(1) starts the query on the
                                    // first subscriber and replays its items to anyone who joins
                                    // later. With no refCount, a caller that unsubscribes early,
                                    // as first() does, does not cancel the query. doAfterTerminate
                                    // runs on success or error, so the next call after termination
                                    // queries again.
                                    pendingEdges = apiService
                                            .queryGraphQl(query)
                                            .compose(EdgeTransformers.sectionsToEdges())
                                            .doOnNext(new Action1<List<DFTEdge>>() {
                                                @Override
                                                public void call(final List<DFTEdge> edges) {
                                                    memoryStore.cacheAllEdges(edges);
                                                }
                                            })
                                            .compose(EdgeTransformers.<List<DFTEdge>>ioToMainThread())
                                            .doAfterTerminate(new Action0() {
                                                @Override
                                                public void call() {
                                                    pendingEdges = null;
                                                }
                                            })
                                            .replay()
                                            .autoConnect(1);
                                    return pendingEdges;
                                }
                            }
                        }))
                .first();
    }

    /**
     * A non-empty cursor skips the memory cache and always goes to the network. For example, a
     * null or "" cursor makes TextUtils.isEmpty true and the cache is consulted. The shared
     * request is keyed by section only, so a call for another page while one is pending receives
     * that pending result.
     */
    public Observable<List<DFTEdge>> getEdgesForSection(String sectionKey, final String query,
                                                        String cursor) {
        final CacheKey cacheKey = CacheKey.forKey(sectionKey);
        return Observable
                .concat(TextUtils.isEmpty(cursor)
                                ? memoryStore.loadSecondaryEdges(cacheKey)
                                : Observable.<List<DFTEdge>>empty(),
                        Observable.defer(new Func0<Observable<List<DFTEdge>>>() {
                            @Override
                            public Observable<List<DFTEdge>> call() {
                                if (pendingEdgesByCategory.get(cacheKey) != null) {
                                    return pendingEdgesByCategory.get(cacheKey);
                                } else {
                                    // Only this loader attaches video timestamps, which needs
                                    // every node to have at least one video.
                                    Observable<List<DFTEdge>> pending = apiService
                                            .queryGraphQl(query)
                                            .compose(EdgeTransformers.sectionsToEdges())
                                            .map(EdgeTransformers.attachVideoTimestamps())
                                            .doOnNext(new Action1<List<DFTEdge>>() {
                                                @Override
                                                public void call(final List<DFTEdge> edges) {
                                                    memoryStore.cacheSecondaryEdges(cacheKey,
                                                            edges);
                                                }
                                            })
                                            .compose(EdgeTransformers.<List<DFTEdge>>ioToMainThread())
                                            .doAfterTerminate(new Action0() {
                                                @Override
                                                public void call() {
                                                    pendingEdgesByCategory.remove(cacheKey);
                                                }
                                            })
                                            .replay()
                                            .autoConnect(1);
                                    // The put happens before anyone subscribes, and autoConnect
                                    // waits for a subscriber, so the removal in doAfterTerminate
                                    // can never run before this put.
                                    pendingEdgesByCategory.put(cacheKey, pending);
                                    return pending;
                                }
                            }
                        }))
                .first();
    }

    /**
     * Blocks the calling thread until the memory cache emits or completes, and returns null if it
     * completes without a value.
     */
    public List<DFTEdge> getCachedEdges() {
        return memoryStore.loadAllEdges().toBlocking().firstOrDefault(null);
    }

    public List<DFTEdge> getCachedEdgesFor(String sectionKey, boolean priority) {
        return memoryStore.loadEdges(CacheKey.forKey(sectionKey), priority).toBlocking().firstOrDefault(null);
    }

    /**
     * Same cache-then-shared-request pattern as getEdgesForSection, but it reads with
     * loadEdges(key, true), writes with cacheEdges, and has no timestamp step.
     */
    public Observable<List<DFTEdge>> getEdgesByCategory(String categoryKey, final String query, String cursor) {

        final CacheKey cacheKey = CacheKey.forKey(categoryKey);
        return Observable
                .concat(TextUtils.isEmpty(cursor)
                                ? memoryStore.loadEdges(cacheKey, true)
                                : Observable.<List<DFTEdge>>empty(),
                        Observable.defer(new Func0<Observable<List<DFTEdge>>>() {
                            @Override
                            public Observable<List<DFTEdge>> call() {
                                Observable<List<DFTEdge>> pending = edgeRequestsByCategory.get(
                                        cacheKey);
                                // A single lookup decides whether to reuse the request; a new
                                // request is built and stored only when none is pending for the
                                // key.
                                if (pending == null) {
                                    pending = apiService
                                            .queryGraphQl(query)
                                            .compose(EdgeTransformers.sectionsToEdges())
                                            .doOnNext(new Action1<List<DFTEdge>>() {
                                                @Override
                                                public void call(final List<DFTEdge> edges) {
                                                    memoryStore.cacheEdges(cacheKey, edges);
                                                }
                                            })
                                            .compose(EdgeTransformers.<List<DFTEdge>>ioToMainThread())
                                            .doAfterTerminate(new Action0() {
                                                @Override
                                                public void call() {
                                                    edgeRequestsByCategory.remove(cacheKey);
                                                }
                                            })
                                            .replay()
                                            .autoConnect(1);
                                    edgeRequestsByCategory.put(cacheKey, pending);
                                }
                                return pending;
                            }
                        }))
                .first();
    }

    /**
     * There is no shared-request map here: each subscription that reaches the network builds a new
     * query. The edges come from the response's multiple-articles field instead of from every
     * section, and they are written with cacheEdges under the same kind of key that
     * getEdgesByCategory uses.
     */
    public Observable<List<DFTEdge>> getArticleEdges(String categoryKey, final String query,
                                                     String cursor) {

        final CacheKey cacheKey = CacheKey.forKey(categoryKey);
        return Observable
                .concat(TextUtils.isEmpty(cursor)
                                ? memoryStore.loadEdges(cacheKey, true)
                                : Observable.<List<DFTEdge>>empty(),
                        Observable.defer(new Func0<Observable<List<DFTEdge>>>() {
                            @Override
                            public Observable<List<DFTEdge>> call() {
                                return apiService
                                        .queryGraphQl(query)
                                        .map(new Func1<DFTSectionQL, List<DFTEdge>>() {
                                            @Override
                                            public List<DFTEdge> call(
                                                    DFTSectionQL ql) {
                                                return extractEdges(ql);
                                            }

                                            public List<DFTEdge> extractEdges(
                                                    DFTSectionQL ql) {
                                                // If any link in this chain is null, the exception
                                                // thrown inside map makes the stream end in an
                                                // error.
                                                return ql.getData()
                                                        .getMultipleArticles()
                                                        .getEdges();
                                            }
                                        })
                                        .doOnNext(new Action1<List<DFTEdge>>() {
                                            @Override
                                            public void call(final List<DFTEdge> edges) {
                                                memoryStore.cacheEdges(cacheKey, edges);
                                            }
                                        })
                                        .compose(EdgeTransformers.<List<DFTEdge>>ioToMainThread())
                                        .replay()
                                        .autoConnect(1);
                            }
                        }))
                .first();
    }

    /**
     * queryGraphQl is called as soon as getNode runs, even if the cache later emits. Its
     * observable is only subscribed when the cache completes empty, and no scheduler transform is
     * applied, unlike the other loaders.
     */
    public Observable<DFTNode> getNode(String nodeId, final String query) {
        final CacheKey cacheKey = CacheKey.forKey(nodeId);

        return Observable
                .concat(memoryStore.loadNode(cacheKey),
                        apiService
                                .queryGraphQl(query)
                                .map(new Func1<DFTSectionQL, DFTNode>() {
                                    @Override
                                    public DFTNode call(DFTSectionQL ql) {
                                        return extractNode(ql);
                                    }

                                    public DFTNode extractNode(DFTSectionQL ql) {
                                        return ql.getData().getSingleArticle();
                                    }
                                })
                                .doOnNext(new Action1<DFTNode>() {
                                    @Override
                                    public void call(DFTNode node) {
                                        // Throwing inside doOnNext turns a missing article into an
                                        // IllegalStateException error for the caller, and nothing
                                        // is cached.
                                        if (node == null) {
                                            throw new IllegalStateException("No article found");
                                        } else {
                                            memoryStore.cacheNode(cacheKey, node);
                                        }
                                    }
                                }))
                .first();
    }

    /**
     * These clear methods touch only memory and do not cancel pending requests, so a request that
     * finishes after a clear writes its result back into the cache.
     */
    public void clearCategory(String categoryKey) {
        memoryStore.clearEdges(CacheKey.forKey(categoryKey));
    }

    public void clearSecondaryEdges() {
        memoryStore.clearSecondaryEdges();
    }

    public void clearAllEdges() {
        memoryStore.clearAllEdges();
    }
}
