package nl.lantabex.dft.dialog;

import java.util.List;
import java.util.concurrent.Callable;

import nl.lantabex.dft.StandIn;
import rx.Observable;
import rx.observers.TestSubscriber;

/** Test support: subscribes to an observable of the app and runs the main looper until it answers. */
public final class Await {

    private Await() {
    }

    public static <T> TestSubscriber<T> subscribe(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        return subscriber;
    }

    /** Waits until the subscriber got a value or an error. */
    public static <T> TestSubscriber<T> answer(final TestSubscriber<T> subscriber) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        return subscriber;
    }

    /** The values the observable gives before it answers; fails on an error. */
    public static <T> List<T> values(Observable<T> observable) throws Exception {
        TestSubscriber<T> subscriber = answer(subscribe(observable));
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents();
    }
}
