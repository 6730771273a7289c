/*
 * Builds one shared article stream that reads the memory cache, then the disk cache, then the
 * network feed. Disk results are copied into memory, and network results into both caches. The
 * stream is kept in a field and replayed to later callers, so the chain is built once and reused
 * until it ends in an error. The fields are filled by the component when the base constructor
 * calls inject.
 */
package nl.lantabex.dft.dialog;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.FeedItem;
import nl.lantabex.dft.network.DFTFeedApi;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A repository class that loads article data from the cache or the API and repopulates the cache.
 */
public class ArticleRepository extends BaseRepository {

    DFTFeedApi apiService;
    DftCache memoryStore;
    DftCache diskStore;
    private Observable<FeedItem> cachedArticles;

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    public Observable<FeedItem> getArticles() {

        // Later callers get the replay of every item already emitted, including items emitted
        // before they subscribed.
        if (cachedArticles != null) {
            return cachedArticles;
        } else {
            // concat subscribes to each source only after the one before it completes, and there
            // is no first(), so one subscriber can receive up to three items. distinct drops any
            // item equal to one already emitted; for example, a disk item that equals the memory
            // item is delivered only once.
            cachedArticles = Observable
                    .concat(memoryStore.loadBootstrap(),
                            diskStore
                                    .loadBootstrap()
                                    .doOnNext(new Action1<FeedItem>() {
                                        @Override
                                        public void call(FeedItem articles) {
                                            memoryStore.cacheBootstrap(articles);
                                        }
                                    }),
                            apiService
                                    .getFeed()
                                    .subscribeOn(Schedulers.io())
                                    .doOnNext(new Action1<FeedItem>() {
                                        @Override
                                        public void call(FeedItem articles) {
                                            memoryStore.cacheBootstrap(articles);
                                            diskStore.cacheBootstrap(articles);
                                        }
                                    }))
                    .distinct()
                    // A stream that ended in an error is not kept: the next call asks again.
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            cachedArticles = null;
                        }
                    })
                    .cache();
            return cachedArticles;
        }
    }

}
