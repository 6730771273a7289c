/*
 * Persists the bootstrap feed item, the markets response and the watchlist as JSON strings in
 * SharedPreferences, each under its own key, with Gson converting in both directions. The
 * SharedPreferences and Gson fields are filled from the application's component during
 * construction, so the application must have finished initComponent before an instance is created.
 * Loads read the stored string at call time and return an empty Observable when the key is absent;
 * otherwise parsing runs on the io scheduler when subscribed, and a null parse result is filtered
 * out.
 */
package nl.lantabex.dft.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.Injectable;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.FeedItem;
import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.models.MarketsResponse;

import rx.Observable;
import rx.functions.Func1;

public class SharedPrefsCache implements DftCache, Injectable {

    /**
     * Drops a null parse result, such as Gson returns for the stored text "null", so the load
     * completes empty instead.
     */
    private static final Func1<Object,Boolean> NON_NULL = new Func1<Object, Boolean>() {
        @Override
        public Boolean call(Object data) {
            return data != null;
        }
    };

    /**
     * Package-private so the component's injection can assign them; both stay null until inject
     * runs.
     */
    SharedPreferences prefs;
    Gson gson;

    public SharedPrefsCache() {
        // getComponent() returns null before DFTApplication.onCreate builds the component, in
        // which case this call throws NullPointerException.
        inject(DFTApplication.getInstance().getComponent());
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void cacheBootstrap(FeedItem bootstrap) {
        // Gson writes a null bootstrap as the text "null", which loadBootstrap later turns into an
        // empty result through the null filter.
        String data = gson.toJson(bootstrap);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load made right after this sees the new value.
        prefs.edit()
                .putString("pref-bootstrap", data)
                .apply();
    }

    @Override
    public Observable<FeedItem> loadBootstrap() {
        // The preference is read synchronously on the calling thread; only the JSON parsing moves
        // to the io scheduler.
        String data = prefs.getString("pref-bootstrap", null);

        if (data == null) {
            return Observable.empty();
        } else {
            return Observable.just(data)
                    .map(new Func1<String, FeedItem>() {
                        @Override
                        public FeedItem call(String data) {
                            // Malformed JSON makes Gson throw, and that exception reaches
                            // subscribers as onError rather than as an empty result.
                            return gson.fromJson(data, FeedItem.class);
                        }
                    })
                    .filter(NON_NULL)
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }
    }

    @Override
    public Observable<List<DFTEdge>> loadEdges(CacheKey key, boolean freshOnly) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void cacheEdges(CacheKey key, List<DFTEdge> edges) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void clearEdges(CacheKey key) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public Observable<List<DFTEdge>> loadSecondaryEdges(CacheKey key) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void cacheSecondaryEdges(CacheKey key, List<DFTEdge> edges) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void clearSecondaryEdges() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void clearNodes() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public Observable<MarketsResponse> loadMarkets() {
        // Same read-then-parse pattern as loadBootstrap, under the markets key.
        String data = prefs.getString("pref-markets", null);
        if (data == null) {
            return Observable.empty();
        } else {
            return Observable.just(data)
                    .map(new Func1<String, MarketsResponse>() {
                        @Override
                        public MarketsResponse call(String data) {
                            return gson.fromJson(data, MarketsResponse.class);
                        }
                    })
                    .filter(NON_NULL)
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }
    }

    @Override
    public void cacheMarkets(MarketsResponse markets) {
        // Replaces the whole stored markets document; unlike MemoryCache, there is no timestamp or
        // expiry here.
        String data = gson.toJson(markets);
        prefs.edit()
                .putString("pref-markets", data)
                .apply();
    }

    @Override
    public void clearMarkets() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void clearAllEdges() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void cacheAllEdges(List<DFTEdge> allEdges) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public Observable<List<DFTEdge>> loadAllEdges() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void clearDetail() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void cacheDetail(MarketMovers detail) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public Observable<MarketMovers> loadDetail() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public void clearWatchlist() {
        // Removing the key, rather than storing an empty array, makes loadWatchlist return an
        // empty Observable.
        prefs.edit()
                .remove("pref-watchlist")
                .apply();
    }

    @Override
    public void cacheWatchlist(Set<Integer> watchlist) {
        // Gson writes the Set as a JSON array in its iteration order, which loadWatchlist reads
        // back as Integer[].
        String data = gson.toJson(watchlist);
        prefs.edit()
                .putString("pref-watchlist", data)
                .apply();
    }

    @Override
    public Observable<Set<Integer>> loadWatchlist() {
        String data = prefs.getString("pref-watchlist", null);
        if (data == null) {
            return Observable.empty();
        } else {
            return Observable.just(data)
                    .map(new Func1<String, Set<Integer>>() {
                        @Override
                        public Set<Integer> call(String data) {
                            // Stored as a JSON array; a LinkedHashSet keeps the saved order
                            Integer[] asArray = gson.fromJson(data, Integer[].class);
                            // Repeated ids in the stored array collapse to a single entry.
                            return new LinkedHashSet<>(Arrays.asList(asArray));
                        }
                    })
                    .filter(NON_NULL)
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }
    }

    @Override
    public void cacheNode(CacheKey key, DFTNode node) {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public Observable<DFTNode> loadNode(CacheKey key) {
        throw new UnsupportedOperationException("not implemented");
    }
}
