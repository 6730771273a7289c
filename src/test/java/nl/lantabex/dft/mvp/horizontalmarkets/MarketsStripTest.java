/*
 * Tests the markets strip on the first tab of the main activity against the local server. row()
 * opens that tab and waits for the row whose text holds the given market name. When logged out,
 * tapping a row starts login, and tapping its star shows the favourite error dialog and leaves the
 * star off. When logged in, the star adds the market to the server's favourites and tapping the
 * row opens the stock detail. Another test pushes a quote through the quote page's JavaScript
 * bridge, then rebinds the same row to another position to check that the old figure is gone. The
 * server is started inside each test and stopped after it.
 */
package nl.lantabex.dft.mvp.horizontalmarkets;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.stock.StockQuoteRepositoryTest;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.markets.DFTMarketsFragment;
import nl.lantabex.dft.mvp.watchlist.Demo;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The markets strip on the markets tab: its favourite star, and its rows that open a stock once logged in. */
public class MarketsStripTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    private static View row(DFTMainActivity main, String market) throws Exception {
        return Demo.awaitRow(Demo.openTab(main, 0, DFTMarketsFragment.class).getView().findViewById(R.id.markets), market);
    }

    @Test
    public void loggedOutTheStarShowsTheFavouriteErrorAndStaysOff() throws Exception {
        StandIn.start();
        final DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        View row = row(main, "US Tech 40");
        // While logged out, a row tap starts login rather than the stock screen.
        row.performClick();
        assertEquals(DFTLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        CheckBox star = (CheckBox) row.findViewById(R.id.market_favourited);
        star.performClick();
        // The dialog appears some time after the click, so the poll waits until the fragment, its
        // Dialog and isShowing are all present. The fragment is tagged with DFTDialogFragment's
        // simple class name.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                        .findFragmentByTag(DFTDialogFragment.class.getSimpleName());
                return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
            }
        });
        android.app.Dialog dialog = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(DFTDialogFragment.class.getSimpleName())).getDialog();
        assertEquals(main.getString(R.string.dialog_error_body_favourite),
                ((TextView) dialog.findViewById(R.id.error_dialog_body)).getText().toString());
        // After the refused favourite the star must be unchecked.
        assertFalse(star.isChecked());
    }

    @Test
    public void aRowReusedForAMarketWithoutAQuoteShowsNoOldFigures() throws Exception {
        StandIn.start();
        final View row = row(Robolectric.buildActivity(DFTMainActivity.class).setup().get(), "DFT Index NL");
        // The repository and its WebView come from StockQuoteRepositoryTest's helpers. Finishing
        // the quote page and idling lets the repository run its page setup before any value is
        // pushed.
        final WebView page = StockQuoteRepositoryTest.webView(StockQuoteRepositoryTest.repository());
        shadowOf(page).getWebViewClient().onPageFinished(page, ApiUrl.API_VWD_QUOTECAST_URL.toString());
        shadowOf(Looper.getMainLooper()).idle();
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidBridge");
        // Sends LastPrice 912.5 for id 100001 with sequence 1, which the row must show as
        // [912.50].
        StockQuoteRepositoryTest.call(bridge, "onStockValueUpdate", 100001, "LastPrice", 912.5, 1);
        StandIn.waitFor(() -> {
            // Each poll advances the main clock by 500 ms so delayed row updates are delivered
            // before the text is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return Demo.texts(row).contains("[912.50]");
        });
        RecyclerView strip = (RecyclerView) row.getParent();
        // Rebinding the same view holder to position 1 reuses the row for another market, and the
        // 912.50 from id 100001 must not remain on it.
        strip.getAdapter().onBindViewHolder(strip.getChildViewHolder(row), 1);
        assertFalse(Demo.texts(row).contains("[912.50]"));
    }

    @Test
    public void loggedInTheStarAddsTheMarketToTheFavouritesOnTheServer() throws Exception {
        final StandInServer server = StandIn.start();
        // The user logs in before the main activity is built, and the token is used later to read
        // the favourites.
        final String session = StandIn.logIn(server).getSession().getToken();
        DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        View row = row(main, "US Tech 40");
        CheckBox star = (CheckBox) row.findViewById(R.id.market_favourited);
        assertFalse(star.isChecked());
        star.performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                // Polls until the newly added favourite 100002 appears in the body.
                return Demo.get(server, "/api/v1/user/favorites", session).contains("\"id\":100002");
            }
        });
        String favourites = Demo.get(server, "/api/v1/user/favorites", session);
        // Besides the new id, the stored list must still hold 360001 and 360103. The body is
        // passed as the failure message.
        assertTrue(favourites, favourites.contains("\"id\":360001") && favourites.contains("\"id\":360103"));
        assertTrue(star.isChecked());
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DFTStockDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its market's id, 100002, which is the same id just favourited, as the
        // detail's id extra.
        assertEquals(100002, detail.getIntExtra("DFTStockDetailActivity:BUNDLE_ID", 0));
    }
}
