/*
 * Checks the risers and fallers section of the markets tab in DFTMainActivity. It covers the order
 * of the section's two lists, the hidden section when the group has no stocks, the error view
 * shown while no StandIn is started, and the login step before a tapped stock opens. MARKETS
 * serves one group of three stocks built by stock and figures. Demo's helpers open tab 0, wait for
 * rows and read list texts.
 */
package nl.lantabex.dft.mvp.verticalstock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.DFTRisersFallersFragment;
import nl.lantabex.dft.mvp.markets.DFTMarketsFragment;
import nl.lantabex.dft.mvp.watchlist.Demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The risers and fallers on the markets tab, from MarketsTopApi.getTop(). */
public class RisersFallersTest extends AppTest {

    /**
     * Daler, Stijger and Vlak last trade at 8, 13 and 10 against a previous close of 10, that is
     * -20%, +30% and 0%. The expected risers order is therefore Stijger, Vlak, Daler, and the
     * fallers order is the reverse.
     */
    private static final String MARKETS = "{\"groups\":[{\"id\":1,\"name\":\"Index\",\"code\":\"I\",\"section_id\":9,"
            + figures(10) + ",\"stocks\":[" + stock(11, "Daler", 8) + "," + stock(12, "Stijger", 13) + "," + stock(13, "Vlak", 10) + "]}]}";

    @After
    public void stopServer() {
        StandIn.stop();
    }

    private static View markets(DFTMainActivity main) throws Exception {
        // Opens tab 0, expected to hold DFTMarketsFragment, and returns that fragment's root view.
        return Demo.openTab(main, 0, DFTMarketsFragment.class).getView();
    }

    @Test
    public void listsShowTheRisersAndTheFallersInTheirOrder() throws Exception {
        StandIn.start("markets.json", MARKETS);
        View markets = markets(Robolectric.buildActivity(DFTMainActivity.class).setup().get());
        // Waits for Stijger, the last row the fallers list is expected to show, before reading
        // either list.
        Demo.awaitRow(markets.findViewById(R.id.fallers_list), "Stijger");
        assertEquals("[Stijger][][Vlak][][Daler][]", Demo.texts(markets.findViewById(R.id.risers_list)));
        assertEquals("[Daler][][Vlak][][Stijger][]", Demo.texts(markets.findViewById(R.id.fallers_list)));
    }

    @Test
    public void withoutMoversTheSectionIsHidden() throws Exception {
        // A group with an empty stocks array leaves nothing to rank.
        StandIn.start("markets.json", "{\"groups\":[{\"id\":1,\"name\":\"Leeg\",\"code\":\"L\",\"section_id\":9," + figures(10)
                + ",\"stocks\":[]}]}");
        final DFTRisersFallersFragment movers = (DFTRisersFallersFragment) Demo.openTab(Robolectric.buildActivity(
                DFTMainActivity.class).setup().get(), 0, DFTMarketsFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.risers_fallers_fragment);
        // getData turning non-null marks that the fragment has received its data; only then is the
        // hidden view checked.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return movers.getData() != null;
            }
        });
        assertEquals(View.GONE, movers.getView().getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheSectionsError() throws Exception {
        // No StandIn is started in this test; it waits for the section's errorView to become
        // visible.
        final DFTRisersFallersFragment movers = (DFTRisersFallersFragment) Demo.openTab(Robolectric.buildActivity(
                DFTMainActivity.class).setup().get(), 0, DFTMarketsFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.risers_fallers_fragment);
        StandIn.waitFor(() -> movers.getView().findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowTapAsksForLoginFirstAndOpensTheStockAfterIt() throws Exception {
        StandInServer server = StandIn.start("markets.json", MARKETS);
        DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        View risers = markets(main).findViewById(R.id.risers_list);
        // Vlak is tapped while logged out, so the login screen is expected first instead of the
        // stock.
        Demo.awaitRow(risers, "Vlak").performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DFTLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // StandIn.logIn is given this server and runs before the OK result is delivered.
        StandIn.logIn(server);
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("userlogged", true));
        // After login the originally tapped stock opens: Vlak has id 13.
        assertEquals(13, openedStock(main));
        // Now logged in, tapping Stijger is expected to open stock 12 next, with no login in
        // between.
        Demo.awaitRow(risers, "Stijger").performClick();
        assertEquals(12, openedStock(main));
    }

    private static int openedStock(DFTMainActivity main) {
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DFTStockDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 matches no stock id used here, so a missing extra fails the comparison.
        return detail.getIntExtra("DFTStockDetailActivity:BUNDLE_ID", 0);
    }

    private static String figures(double last) {
        // last is a double, so 10 is written as 10.0; open and previousClose stay 10, high 13 and
        // low 8 for every entry.
        return "\"figures\":{\"last\":" + last + ",\"open\":10,\"high\":13,\"low\":8,\"previousClose\":10,\"volume\":5,\"time\":\"17:35\"}";
    }

    private static String stock(int id, String name, double last) {
        // Every stock gets section_id 0, a code of C plus its id, and an isin ending in its id.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"code\":\"C" + id + "\",\"isin\":\"NL00000000" + id
                + "\",\"section_id\":0," + figures(last) + "}";
    }
}
