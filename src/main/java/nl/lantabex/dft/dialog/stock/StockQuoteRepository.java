/*
 * Keeps live stock quotes fed by a page in a hidden StockWebView. connectBridge registers a
 * JavaScript bridge whose callbacks emit StockUpdate values. These move to the main thread, are
 * merged into cached StockItem objects by applyUpdate, and are republished on the updates subject.
 * getStocksByIds first replays cached items for the requested ids and then follows that shared
 * stream, asking the page to subscribe to those ids once it is ready. subscribeToStocks loads the
 * page when needed and resubscribes every cached id; stop cancels loading, which blanks the page.
 */
package nl.lantabex.dft.dialog.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.BaseRepository;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ApiUrl;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class StockQuoteRepository extends BaseRepository {
    /**
     * Drops nulls, which quoteCache.get returns for ids that have no item yet.
     */
    private static final Func1<Object, Boolean> NON_NULL_FILTER = new Func1<Object, Boolean>() {
        @Override
        public Boolean call(Object obj) {
            return obj != null;
        }
    };

    private final StockWebView webView;
    /**
     * Keyed by stock id. Items are changed in place, so the same StockItem object is emitted again
     * on each later update for that stock.
     */
    private final SparseArrayCompat<StockItem> quoteCache = new SparseArrayCompat<StockItem>(1024);
    /**
     * A hot subject: subscribers see only updates emitted after they subscribe, which is why
     * getStocksByIds replays the cache first.
     */
    private final PublishSubject<StockItem> updates = PublishSubject.create();

    /**
     * Starts empty so that the first unsubscribe in connectBridge has nothing to undo.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();

    public StockQuoteRepository(Context context) {
        webView = new StockWebView(context.getApplicationContext());
    }

    @Override
    public void inject(AppComponent component) {

    }

    /**
     * Does nothing while load tracking is active. The ids are every key in the cache; an empty
     * cache sends an empty list. doOnSubscribe runs ensureLoaded and connectBridge when subscribe
     * is called, before subscribeTo waits for the page to report ready.
     */
    public void subscribeToStocks() {
        if (!webView.isLoading()) {
            int arraySize = quoteCache.size();
            int[] ids = new int[arraySize];
            for (int i = 0; i < arraySize; i++) {
                ids[i] = quoteCache.keyAt(i);
            }

            webView.subscribeTo(ids).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    ensureLoaded();
                    connectBridge();
                }
            }).subscribe();
        }
    }

    public void stop() {
        webView.cancelLoading();
    }

    /**
     * Leaves an already loaded quote page alone. Otherwise startLoading cancels any earlier
     * tracking and installs a fresh client before loadUrl, so this load's progress is reported.
     */
    private void ensureLoaded() {
        String url = ApiUrl.API_VWD_QUOTECAST_URL.toString();
        if (!TextUtils.equals(webView.getUrl(), url)) {
            webView.startLoading();
            webView.loadUrl(url);
        }
    }

    /**
     * Ending the previous pipeline first means only one bridge pipeline feeds updates. Registering
     * under the same name replaces the earlier bridge object. BUFFER queues updates that arrive
     * faster than the main thread consumes them.
     */
    private void connectBridge() {
        subscription.unsubscribe();
        subscription = Observable.create(new Action1<Emitter<StockUpdate>>() {
                    @Override
                    @SuppressLint("AddJavascriptInterface")
                    public void call(final Emitter<StockUpdate> emitter) {
                        Object bridge = new Object() {
                            @JavascriptInterface
                            public void onStateUpdate(String s, int i, int i2) {
                                // State updates are ignored.
                            }

                            @JavascriptInterface
                            public void onStockValueUpdate(int stockId, String fieldName, double value, int seqNo) {
                                emitter.onNext(new StockUpdate(stockId, fieldName, value, seqNo));

                            }

                            @JavascriptInterface
                            public void onStockNameUpdate(int stockId, String fieldName, String value, int seqNo) {
                                emitter.onNext(new StockUpdate(stockId, fieldName, value, seqNo));
                            }
                        };
                        webView.addJavascriptInterface(bridge, "AndroidBridge");
                    }
                }, Emitter.BackpressureMode.BUFFER)
                // The page calls the bridge on its own thread: the cache and its items change on the main thread only.
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<StockUpdate, StockItem>() {
                    @Override
                    public StockItem call(StockUpdate update) {
                        return applyUpdate(update);
                    }
                }).subscribe(updates);
    }

    /**
     * Example: the first update for stock 42 with field "LastPrice" and value 12.5 creates a new
     * item, sets its last price and puts it in the cache. An unknown field name leaves the item
     * unchanged, but it is still cached and emitted. A null fieldName makes the String switch
     * throw NullPointerException.
     */
    private StockItem applyUpdate(StockUpdate update) {
        boolean added = false;
        StockItem item = quoteCache.get(update.stockId);
        if (item == null) {
            added = true;
            item = new StockItem(update.stockId);
        }
        // Text fields read stringValue and all others read numberValue, so a numeric field that
        // arrives through the name callback would carry NaN.
        switch (update.fieldName) {
            case "FullName":
                item.setName(update.stringValue);
                break;
            case "AlfaCode":
                item.setCode(update.stringValue);
                break;
            case "AdjustedAbsoluteDifference":
                item.setAbsolutePriceDelta(update.numberValue);
                break;
            case "HighPrice":
                item.setHighPrice(update.numberValue);
                break;
            case "OpenPrice":
                item.setOpenPrice(update.numberValue);
                break;
            case "AdjustedRelativeDifference":
                item.setRelativePriceDelta(update.numberValue);
                break;
            case "LowPrice":
                item.setLowPrice(update.numberValue);
                break;
            case "LastPrice":
                item.setLastPrice(update.numberValue);
                break;
            case "LastTime":
                // The cast truncates toward zero; NaN becomes 0.
                item.setLastUpdated((long) update.numberValue);
                break;
            case "PreviousClosePrice":
                item.setClosePrice(update.numberValue);
                break;
            case "CumulativeVolume":
                // Narrowing saturates: 3.0E9 becomes 2147483647, and NaN becomes 0.
                item.setVolume((int) update.numberValue);
                break;
        }
        if (added) {
            quoteCache.put(update.stockId, item);
        }
        return item;
    }

    /**
     * Copies the collection into an array. i starts at -1 and is pre-incremented, so the first id
     * lands at index 0. A null element throws NullPointerException on unboxing.
     */
    public Observable<StockItem> getStocks(long delayInMs, Collection<Integer> ids) {
        int[] arrayIds = new int[ids.size()];
        int i = -1;
        for (int id : ids) {
            arrayIds[++i] = id;
        }

        return getStocksByIds(delayInMs, arrayIds);
    }

    public Observable<StockItem> getStocksByIds(long delayInMs, final int... ids) {
        // Only stocks that have received at least one update are emitted:
        // a requested stock that never gets updated is never emitted.
        final Set<Integer> requestedIds = new HashSet<>(ids.length);
        // The cache is read at call time, so a stock first cached between this call and
        // subscription is not replayed. A duplicate id adds its cached item twice, and it is
        // emitted twice.
        final List<StockItem> cacheValues = new ArrayList<>(ids.length);
        int length = ids.length;
        for (int i = 0; i < length; i++) {
            requestedIds.add(ids[i]);
            cacheValues.add(quoteCache.get(ids[i]));
        }
        // Cached items come first, then live updates. The live part subscribes only after the page
        // is ready and the subscribeTo script has run, so earlier updates are not seen. A replayed
        // stock can be emitted again by its next update.
        return Observable.concat(
                Observable.from(cacheValues).filter(NON_NULL_FILTER),
                updates.compose(webView.<StockItem>subscribeTransformer(ids))
                        .filter(new Func1<StockItem, Boolean>() {
                            @Override
                            public Boolean call(StockItem item) {
                                // Needed because updates carries every stock the page reports,
                                // including ids requested by other callers.
                                return requestedIds.contains(item.getId());
                            }
                        })
        );
    }
}
