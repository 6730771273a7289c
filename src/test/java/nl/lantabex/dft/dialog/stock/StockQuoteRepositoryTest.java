/*
 * Checks that the quote repository loads its hidden quote page, asks that page to subscribe to the
 * stocks someone requested once the page has finished loading, and passes bridge callbacks on to
 * subscribers. The page's bridge methods are called by reflection from a separate thread, as the
 * page's script would call them. The test then checks that the updates arrive on the main thread
 * and that a quote for a stock nobody asked for is still kept for later requests.
 */
package nl.lantabex.dft.dialog.stock;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.mvp.splash.DFTSplashActivity;
import rx.observers.TestSubscriber;

import static nl.lantabex.dft.StandIn.subscribe;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Live quotes: the hidden quote page, its "AndroidBridge" and the stocks it updates. */
public class StockQuoteRepositoryTest extends AppTest {

    /**
     * Runs after each test, so every test starts its own server through StandIn.start.
     */
    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void quotesFromThePageReachThoseWhoAskedForTheStock() throws Exception {
        StandIn.start();
        // The splash activity is set up before the repository is read, so the application object
        // already holds the repository that the reflection helpers below look up.
        Robolectric.buildActivity(DFTSplashActivity.class).setup();
        StockQuoteRepository repository = repository();
        WebView page = webView(repository);
        assertEquals(ApiUrl.API_VWD_QUOTECAST_URL.toString(), shadowOf(page).getLastLoadedUrl());

        // Ids 0 and 360001 are requested, but the script awaited below names only 360001, so the
        // id 0 never reaches the page.
        TestSubscriber<StockItem> quotes = subscribe(repository.getStocksByIds(0, 360001));
        // Finishing the page load is what sends the subscribe script; without this call, the
        // waitFor below would time out.
        shadowOf(page).getWebViewClient().onPageFinished(page, ApiUrl.API_VWD_QUOTECAST_URL.toString());
        StandIn.waitFor(() -> "subscribeTo([360001])".equals(shadowOf(page).getLastEvaluatedJavascript()));

        // the page calls its bridge on a thread of its own; the quotes reach the app on the main thread
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidBridge");
        // The three calls run in order on one thread, with sequence numbers 1 to 3.
        Thread pageThread = new Thread(() -> {
            try {
                call(bridge, "onStockValueUpdate", 360001, "LastPrice", 642.3, 1);
                call(bridge, "onStockNameUpdate", 360001, "AlfaCode", "PLS", 2);
                call(bridge, "onStockValueUpdate", 360002, "LastPrice", 31.18, 3);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        pageThread.start();
        pageThread.join();
        // Exactly two events are expected: both updates for 360001 reach this subscriber, while
        // the update for 360002 does not, because this subscriber never asked for that stock.
        StandIn.waitFor(() -> quotes.getOnNextEvents().size() == 2);
        assertEquals(Looper.getMainLooper().getThread(), quotes.getLastSeenThread());
        // The second event carries both the price from the first update and the code from the
        // second, so the item keeps fields from earlier updates.
        StockItem quote = quotes.getOnNextEvents().get(1);
        assertEquals(360001, quote.getId());
        assertEquals(642.3, quote.getLastPrice(), 0);
        assertEquals("PLS", quote.getCode());

        // A later request for 360002 receives the price the page sent before anyone asked for that
        // stock.
        assertEquals(31.18, subscribe(repository.getStocksByIds(0, 360002)).getOnNextEvents().get(0).getLastPrice(), 0);
    }

    /**
     * Reads the private stockQuoteRepository field of the running application, so tests use the
     * same instance the app uses.
     */
    public static StockQuoteRepository repository() throws Exception {
        Field field = DFTApplication.class.getDeclaredField("stockQuoteRepository");
        field.setAccessible(true);
        return (StockQuoteRepository) field.get(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the repository's private webView field, the page whose loads and scripts the shadow
     * records.
     */
    public static WebView webView(StockQuoteRepository repository) throws Exception {
        Field field = StockQuoteRepository.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(repository);
    }

    /** Calls a bridge method as the page's script does. */
    public static void call(Object bridge, String name, int id, String field, Object value, int seq) throws Exception {
        // Invokes every public method with that name, inherited ones included, and does nothing
        // when none matches; the boxed value is unboxed by Method.invoke to fit the parameter
        // type.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, id, field, value, seq);
            }
        }
    }
}
