/*
 * A hidden WebView that loads the quote page, tracks whether it is ready and sends subscription
 * scripts to it. startLoading installs its own WebViewClient, whose page callbacks feed
 * progressSubject with 1 while loading and 0 when ready; after each load error it reloads after
 * ten seconds. cancelLoading ends this tracking and blanks the page. observeReady, subscribeTo and
 * subscribeTransformer build on progressSubject so that scripts run only once a real page has
 * finished; setWebViewClient throws, so outside code cannot replace the client.
 */
package nl.lantabex.dft.dialog.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

final class StockWebView extends WebView {
    /**
     * 10 seconds, which is 10000 ms, between a load error and the reload.
     */
    private static final long RELOAD_DELAY_MS = TimeUnit.SECONDS.toMillis(10);

    static {
        // The call exists from API 19. It runs once when the class loads and applies to every
        // WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(false);
        }
    }

    // 1 while a page is loading, 0 once a page other than about:blank has finished.
    private final BehaviorSubject<Integer> progressSubject = BehaviorSubject.create(1);

    /**
     * Null until the first startLoading. It stays active after the page finishes and ends only
     * through cancelLoading.
     */
    private Subscription loadSubscription;

    @SuppressLint("SetJavaScriptEnabled")
    StockWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * cancelLoading runs first, and its unsubscribe hook loads about:blank, so the caller's
     * following loadUrl replaces the blank page.
     */
    final void startLoading() {
        cancelLoading();
        loadSubscription = Observable.create(new Action1<Emitter<Integer>>() {
                    @Override
                    public void call(final Emitter<Integer> emitter) {
                        // Goes through super because this class's own setWebViewClient always
                        // throws.
                        StockWebView.super.setWebViewClient(new WebViewClient() {

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // Finishing about:blank reports 1, so the blank page loaded on
                                // cancel never counts as ready.
                                emitter.onNext(isBlankPage(url) ? 1 : 0);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                emitter.onNext(1);
                            }

                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                super.onReceivedError(view, errorCode, description, failingUrl);
                                // This bare Throwable is only a signal for retryWhen.
                                emitter.onError(new Throwable());
                            }
                        });
                    }
                }, Emitter.BackpressureMode.NONE)
                // On an error, reload the page after a delay.
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        return errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Throwable throwable) {
                                return Observable.timer(RELOAD_DELAY_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()
                                        ).doOnNext(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                reload();
                                            }
                                        });
                            }
                        });
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Blanking the page changes getUrl, so the repository's ensureLoaded loads
                        // the quote page again on its next call.
                        loadUrl("about:blank");
                    }
                }).subscribe(progressSubject);
    }

    final void cancelLoading() {
        // Does nothing if loading never started or is already cancelled.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    /**
     * Means that tracking is active, not that a page is loading: it stays true after the page has
     * finished.
     */
    final boolean isLoading() {
        return loadSubscription != null && !loadSubscription.isUnsubscribed();
    }

    private static boolean isBlankPage(String url) {
        return TextUtils.equals("about:blank", url);
    }

    // The client is managed internally by startLoading().
    @Override
    public final void setWebViewClient(WebViewClient client) {
        throw new UnsupportedOperationException();
    }

    /**
     * BehaviorSubject replays its latest value, so a subscriber gets 0 at once if the page is
     * already ready, and again on each later ready signal.
     */
    final Observable<Integer> observeReady() {
        return progressSubject.filter(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer progress) {
                return progress == 0;
            }
        });
    }

    /**
     * The source observable is subscribed only after subscribeTo(ids) emits, that is, after the
     * page is ready and the script has been sent.
     */
    final <T> Observable.Transformer<T, T> subscribeTransformer(final int... ids) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.delaySubscription(new Func0<Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call() {
                        return subscribeTo(ids);
                    }
                });
            }
        };
    }

    /**
     * WebView calls must happen on the UI thread, hence subscribeOn. Example: ids {5, 7} become
     * the script "subscribeTo([5, 7])", and no ids give "subscribeTo([])".
     */
    final Observable<Integer> subscribeTo(final int... ids) {
        return observeReady()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer progress) {
                        evaluateScript(StockWebView.this, "subscribeTo(" + Arrays.toString(ids) + ")");
                    }
                });
    }

    /**
     * evaluateJavascript exists from API 19 and its result is ignored here; older versions run the
     * script as a javascript: URL.
     */
    private static void evaluateScript(WebView webView, String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }
}
