/*
 * Counts the activities that are started and, when the count drops to zero, schedules a
 * five-second timer on the main thread that stops the stock quote repository. Any activity start
 * cancels a pending timer and subscribes to stocks again, so a quick switch between screens keeps
 * the session open. Resume and pause keep the application's current-activity reference in step: it
 * is set only for BaseActivity instances and cleared otherwise. The counter and the timer
 * subscription are shared state changed only from lifecycle callbacks, which Android delivers on
 * the main thread, and the timer fires there too.
 */
package nl.lantabex.dft.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.ui.base.BaseActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * Use the activity lifecycle hooks to keep track of which activity is currently being used, as well
 * as when there are no activities active, start a timer to stop the stock quote session. If any
 * other activity is started, clear the timer and keep the session open.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Five seconds converted to 5000 milliseconds, which is why the timer below is given
     * TimeUnit.MILLISECONDS.
     */
    private static final long IDLE_TIMEOUT = TimeUnit.SECONDS.toMillis(5);

    private final DFTApplication application;
    private final StockQuoteRepository stockQuoteRepository;

    /**
     * Number of activities between onStart and onStop. When one activity opens another, the new
     * one starts before the old one stops, so the count goes 1, 2, 1 and never reaches zero.
     */
    private int startedCount = 0;
    /**
     * Starts as an empty subscription so the first onActivityStarted can unsubscribe without a
     * null check.
     */
    private Subscription idleTimer = Subscriptions.empty();

    public ActivityLifecycleTracker(
            final DFTApplication application,
            final StockQuoteRepository stockQuoteRepository) {

        this.application = application;
        this.stockQuoteRepository = stockQuoteRepository;
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(final Activity activity) {
        startedCount++;
        // Cancels an idle stop that has not fired yet; if the timer already fired or was never
        // set, this does nothing.
        idleTimer.unsubscribe();
        // Called on every start, not only when the count leaves zero.
        stockQuoteRepository.subscribeToStocks();
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // Any other kind of activity clears the reference, so the application never keeps pointing
        // at a previous BaseActivity.
        if (!(activity instanceof BaseActivity)) {
            application.clearActivity();
        } else {
            application.setActivity((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        application.clearActivity();
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        startedCount--;
        // Only the last stopped activity schedules the timer; the new subscription replaces the
        // old, already unsubscribed one.
        if (startedCount == 0) {
            idleTimer = Observable.timer(IDLE_TIMEOUT,
                    TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread())
                    .subscribe(idleCallback);
        }
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {}

    @Override
    public void onActivityDestroyed(final Activity activity) {}

    /**
     * A field initializer, so it is set before the constructor body runs and is ready when
     * onActivityStopped first subscribes it; the emitted tick value is ignored.
     */
    private final Action1<Long> idleCallback = new Action1<Long>() {
        @Override
        public void call(Long time) {
            stockQuoteRepository.stop();
        }
    };
}
