/*
 * Drives the stock detail screen against the local server. open() loads the market the way a list
 * would, through WatchlistRepository. It lets DFTStockDetailActivity.start build the intent from a
 * host activity and then launches that intent, so the screen gets exactly what a real caller
 * passes. The first test reaches into the application's StockQuoteRepository by reflection,
 * finishes its quote page and pushes values through the JavaScript bridge, then checks the figures
 * and the chart pages. The second test logs in and checks the favourite toggle against the
 * server's favourites endpoint. The server is started once for the class.
 */
package nl.lantabex.dft.mvp.detail.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.models.enums.ChartRange;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stock screen: name, live figures, chart pages from the chart server, and the favourite toggle. */
public class StockDetailTest extends AppTest {

    private static StandInServer server;

    /** Started before the app, whose parts take the server's address as they are made. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** Opens the screen as a list does; the markets were loaded first (they give the chart base URL). */
    private static DFTStockDetailActivity open(int id) throws Exception {
        // StandIn.values collects what the repository emits. The first emission's first market is
        // the one for the single id asked for.
        Market market = StandIn.values(new WatchlistRepository().getStocks(Collections.singletonList(id))).get(0).get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DFTStockDetailActivity.start(host, market);
        // The intent is captured rather than built here, so the test follows whatever start() puts
        // into it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        DFTStockDetailActivity activity = Robolectric.buildActivity(DFTStockDetailActivity.class, intent).setup().get();
        // Idling the main looper runs any work that setup posted, so the caller sees the screen
        // after its first pass.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheStockWithLiveFiguresAndChartPagesFromTheChartServer() throws Exception {
        final DFTStockDetailActivity activity = open(360001);
        assertEquals("Polder Semiconductors", ((Toolbar) activity.findViewById(R.id.dft_toolbar)).getTitle().toString());
        // The toolbar title is asserted at once, but the header title is polled because it is
        // filled in later.
        StandIn.waitFor(() -> "Polder Semiconductors".contentEquals(((TextView) activity.findViewById(R.id.stock_detail_title)).getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.stock_detail_favourite).getVisibility());

        // the quote page answers the subscription through its bridge
        Field field = DFTApplication.class.getDeclaredField("stockQuoteRepository");
        field.setAccessible(true);
        Field page = StockQuoteRepository.class.getDeclaredField("webView");
        page.setAccessible(true);
        final WebView quotes = (WebView) page.get(field.get(RuntimeEnvironment.getApplication()));
        // Telling the client that the quote page finished loading makes the repository send its
        // subscription script. The test then waits until subscribeTo with this stock's id is the
        // last script evaluated.
        shadowOf(quotes).getWebViewClient().onPageFinished(quotes, ApiUrl.API_VWD_QUOTECAST_URL.toString());
        StandIn.waitFor(() -> "subscribeTo([360001])".equals(shadowOf(quotes).getLastEvaluatedJavascript()));
        Object bridge = shadowOf(quotes).getJavascriptInterface("AndroidBridge");
        // Two updates are sent with increasing sequence numbers 1 and 2. The price 642.3 must show
        // with two decimals as 642.30, and the relative difference 0.0231 as 2.31%, that is times
        // 100 with two decimals.
        call(bridge, "onStockValueUpdate", 360001, "LastPrice", 642.3, 1);
        call(bridge, "onStockValueUpdate", 360001, "AdjustedRelativeDifference", 0.0231, 2);
        StandIn.waitFor(() -> "2.31%".contentEquals(((TextView) activity.findViewById(R.id.stock_detail_change)).getText()));
        assertEquals("642.30", ((TextView) activity.findViewById(R.id.stock_detail_value)).getText().toString());

        final ViewPager charts = (ViewPager) activity.findViewById(R.id.stock_detail_graph_pager);
        // There is one chart page per ChartRange value, and page 0 is titled with the first
        // range's string resource.
        assertEquals(ChartRange.values().length, charts.getAdapter().getCount());
        assertEquals(activity.getString(ChartRange.values()[0].getStringResId()), charts.getAdapter().getPageTitle(0).toString());
        // The first chart page counts as loaded once its ImageView has any drawable.
        StandIn.waitFor(() -> {
            // Picasso hands finished images over in batches, after a delay on the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) charts.getChildAt(0)).getDrawable() != null;
        });
    }

    @Test
    public void favouriteToggleAddsTheIndexToTheUsersFavourites() throws Exception {
        // The user is logged in before the screen opens. Its session token is used later to read
        // the favourites back.
        LoginResult user = StandIn.logIn(server);
        DFTStockDetailActivity activity = open(100001);
        final CheckBox favourite = (CheckBox) activity.findViewById(R.id.stock_detail_favourite);
        StandIn.waitFor(() -> favourite.getVisibility() == View.VISIBLE);
        assertFalse(favourite.isChecked());
        // The click only starts the server update, so the result is read from the favourites
        // endpoint with the session header rather than trusted from the checkbox alone.
        favourite.performClick();
        final Request stored = new Request.Builder().url(server.getBaseUrl() + "/api/v1/user/favorites")
                .header("X-Session", user.getSession().getToken()).build();
        // Each poll sends a fresh GET, and the index counts as stored once its id 100001 appears
        // anywhere in the body.
        StandIn.waitFor(() -> new OkHttpClient().newCall(stored).execute().body().string().contains("100001"));
        assertTrue(favourite.isChecked());
    }

    /** Calls a bridge method as the quote page's script does. */
    private static void call(Object bridge, String name, int id, String field, Object value, int seq) throws Exception {
        // Every public method with the given name is invoked with (id, field, value, seq).
        // Method.invoke unboxes the Integer and Double arguments into the bridge's primitive
        // parameters, and value is typed Object so one helper serves numeric and other field
        // values.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, id, field, value, seq);
            }
        }
    }
}
