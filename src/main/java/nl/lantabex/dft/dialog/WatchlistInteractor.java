/*
 * Coordinates the watchlist. It exchanges session tickets and tokens with the session API, and it
 * loads watchlist ids from the memory cache, the disk cache or the server favorites, in that
 * order, then turns them into Market objects through WatchlistRepository. Toggling a stock writes
 * the new id set to both caches, uploads the full list as favorites for the logged-in user and
 * rewrites the Batch "stocks" tag collection. The logged user and lock flag come from
 * UserPreferences, and the members injector must set every collaborator before use.
 */
package nl.lantabex.dft.dialog;

import com.batch.android.Batch;
import com.batch.android.BatchUserDataEditor;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.StockList;
import nl.lantabex.dft.models.Ticket;
import nl.lantabex.dft.network.SessionApi;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.utils.RxActions;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.Observer;
import rx.schedulers.Schedulers;

public class WatchlistInteractor extends BaseRepository {

    UserPreferences preferences;
    WatchlistRepository watchlistRepository;
    GoogleAnalyticsTracker analytics;
    SessionApi sessionApi;
    DftCache memoryStore;
    DftCache diskStore;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Wraps the id in a Ticket and exchanges it for a login result on the io scheduler.
     */
    public Observable<LoginResult> fetchUser(final String ticketId) {
        return sessionApi.applySessionTicket(new Ticket(ticketId)) //
            .subscribeOn(Schedulers.io());
    }

    /**
     * No scheduler is applied here, unlike fetchUser and refreshSession, so the thread depends on
     * the caller and the API observable.
     */
    public Observable<Ticket> createSessionTicket(final String token) {
        return sessionApi.createSessionTicket(token);
    }

    public Observable<LoginResult> refreshSession(final String session) {
        return sessionApi.refreshToken(session).subscribeOn(Schedulers.io());
    }

    /**
     * The upload is fire-and-forget: it subscribes at once, failures are only logged, and
     * syncBatchTags runs right away without waiting for the server.
     */
    public void syncWatchlist(List<Market> stocks) {
        final StockList stockList = new StockList(stocks);
        final String json = new GsonBuilder().registerTypeAdapter(Market.class, new RxActions.WatchlistItemSerializer()).create().toJson(stockList);
        preferences.getLoggedUser() //
            .flatMap(new Func1<LoginResult, Observable<Void>>() {
                @Override public Observable<Void> call(LoginResult user) {
                    // The stored user's session token authorises the upload; subscribeOn moves the
                    // network call to io because getLoggedUser delivers on the main thread.
                    String session = user.getSession().getToken();
                    return sessionApi.setFavorites(session, json) //
                        .subscribeOn(Schedulers.io());
                }
            }) //
            .subscribeOn(Schedulers.io()).subscribe(new Observer<Void>() {
            @Override public void onNext(Void aVoid) {
            }

            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable error) {
                timber.log.Timber.e(error);
            }
        });

        syncBatchTags(stocks);
    }

    /**
     * Nothing changes until the result is subscribed, and each subscription repeats the cache
     * writes, the analytics event and the upload. The list arriving here is the one built by
     * toList in loadWatchlist, so it can be modified, and the modified list is what the subscriber
     * receives.
     */
    public Observable<List<Market>> toggleStock(final Market stock, final boolean selected) {
        return loadWatchlist(true) //
            .subscribeOn(Schedulers.io()) //
            .observeOn(AndroidSchedulers.mainThread()) //
            .doOnNext(new Action1<List<Market>>() {
                @Override public void call(List<Market> watchlist) {
                    // Example: with ids [3, 7] and stock 5 selected, both caches get [3, 7, 5] and
                    // stock 5 is appended to the list; deselecting 7 instead gives [3].
                    Set<Integer> ids = new LinkedHashSet<Integer>();
                    for (Market s : watchlist) {
                        ids.add(s.getId());
                    }

                    if (selected) {
                        ids.add(stock.getId());
                        watchlist.add(stock);
                        analytics.sendEvent("Watchlist", "Toevoegen", stock.getName());

                    } else {
                        ids.remove(stock.getId());
                        watchlist.remove(stock);
                        analytics.sendEvent("Watchlist", "Verwijderen", stock.getName());
                    }
                    stock.setSelected(selected);
                    memoryStore.cacheWatchlist(ids);
                    diskStore.cacheWatchlist(ids);

                    syncWatchlist(watchlist);
                }
            });
    }

    /**
     * The "stocks" tag collection is cleared first, so with watchlist alerts off an empty
     * collection is saved; with them on, ids 3 and 7 give the tags "3" and "7".
     */
    public void syncBatchTags(List<Market> watchlist) {
        BatchUserDataEditor ude = Batch.User.editor();
        ude.clearTagCollection("stocks");
        if (preferences.isWatchlistAlertEnabled()) {
            for (Market stock : watchlist) {
                ude.addTag("stocks", String.valueOf(stock.getId()));
            }
        }
        ude.save();
    }

    /**
     * concat subscribes to a source only after the previous one completed without a value, and
     * first() keeps the first set emitted. A memory hit therefore skips disk and server, and a
     * disk hit is copied into memory and skips the server. The chosen ids are then resolved to
     * markets through WatchlistRepository, flagged selected and de-duplicated into one list.
     */
    public Observable<List<Market>> loadWatchlist(final boolean onlyTopLevel) {
        Observable<Set<Integer>> memoryWatchlist = memoryStore.loadWatchlist();
        Observable<Set<Integer>> diskWatchlist = diskStore.loadWatchlist() //
            .doOnNext(new Action1<Set<Integer>>() {
                @Override public void call(Set<Integer> set) {
                    memoryStore.cacheWatchlist(set);
                }
            });

        Observable<Set<Integer>> favorites = Observable //
            .defer(new Func0<Observable<Set<Integer>>>() {
                @Override public Observable<Set<Integer>> call() {
                    if (!preferences.isUserLocked()) {
                        return Observable.just(Collections.<Integer> emptySet());
                    }

                    return preferences.getLoggedUser() //
                        .flatMap(new Func1<LoginResult, Observable<Set<Integer>>>() {
                            @Override public Observable<Set<Integer>> call(LoginResult user) {
                                String session = user.getSession().getToken();
                                return sessionApi.getFavorites(session) //
                                    .map(new Func1<StockList, Set<Integer>>() {
                                        @Override public Set<Integer> call(StockList stockList) {
                                            Set<Integer> ids = new LinkedHashSet<Integer>();
                                            for (Market s : stockList.getStocks()) {
                                                ids.add(s.getId());
                                            }
                                            return ids;
                                        }
                                    }) //
                                    .onErrorResumeNext(new Func1<Throwable, Observable<Set<Integer>>>() {
                                        @Override public Observable<Set<Integer>> call(Throwable throwable) {
                                            // A 404 from the favorites call is treated as no
                                            // favorites and gives an empty set; any other error,
                                            // HTTP or not, is passed on to the subscriber.
                                            if (throwable instanceof HttpException) {
                                                int code = ((HttpException) throwable).code();
                                                if (code == 404) {
                                                    return Observable.just(Collections.<Integer> emptySet());
                                                }
                                            }

                                            return Observable.error(throwable);
                                        }
                                    }) //
                                    .doOnNext(new Action1<Set<Integer>>() {
                                        @Override public void call(Set<Integer> baseWatchlist) {
                                            // Server ids, including the empty set from a 404, go
                                            // into both caches, so the next load is served from
                                            // memory.
                                            memoryStore.cacheWatchlist(baseWatchlist);
                                            diskStore.cacheWatchlist(baseWatchlist);
                                        }
                                    }) //
                                    .compose(EdgeTransformers.<Set<Integer>> ioToMainThread()) //
                                    .replay() //
                                    .autoConnect(1);
                            }
                        });
                }
            });

        // Create a watchlist source with the above sources (memory cache, disk cache, favorites).
        return Observable.concat(memoryWatchlist, diskWatchlist, favorites) //
            .first() //
            // For each id in the list, get the list of markets needed.
            .flatMap(new Func1<Set<Integer>, Observable<List<Market>>>() {
                @Override public Observable<List<Market>> call(Set<Integer> ids) {
                    return watchlistRepository.getStocks(ids, onlyTopLevel);
                }
            }) //
            // Create a stream from the list.
            .flatMap(new Func1<List<Market>, Observable<Market>>() {
                @Override public Observable<Market> call(List<Market> stocks) {
                    return Observable.from(stocks);
                }
            }) //
            // Mark all markets as selected.
            .map(new Func1<Market, Market>() {
                @Override public Market call(Market stock) {
                    // These may be the same Market instances held in the repository's caches, so
                    // the selected flag is set on those shared objects.
                    stock.setSelected(true);
                    return stock;
                }
            }) //
            .distinct() //
            .toList();
    }

    /**
     * Stores the setting as the "news-alert" attribute on the Batch user profile; the local news
     * alert preference is not touched.
     */
    public void setNewsAlertAttribute(boolean newsAlert) {
        BatchUserDataEditor ude = Batch.User.editor();
        ude.setAttribute("news-alert", newsAlert);
        ude.save();
    }
}
