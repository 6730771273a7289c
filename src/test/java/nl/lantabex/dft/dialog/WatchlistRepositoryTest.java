/*
 * Checks WatchlistRepository against MARKETS: market Index A (id 1) holds Alfa 11 and Beta 12, and
 * market Index B (id 2) holds Gamma 21. The first test covers getMarkets, the chart URL set by
 * that load and the look-ups by id, ISIN and id list. The other two stop or never start the server
 * and check that the copy saved under "pref-markets" is used, skipping a saved market that has no
 * stock list.
 */
package nl.lantabex.dft.dialog;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.MarketsResponse;

import static nl.lantabex.dft.StandIn.values;
import static org.junit.Assert.assertEquals;

/**
 * The markets list and its look-ups (by id: the market holding it; by ISIN; by id list) and the
 * saved copy when offline.
 */
public class WatchlistRepositoryTest extends AppTest {

    /**
     * Also served by WatchlistInteractorTest, so changes to these ids or names affect both
     * classes.
     */
    static final String MARKETS = "{\"groups\":[{\"id\":1,\"name\":\"Index A\",\"code\":\"IA\",\"section_id\":9," + figures()
            + ",\"stocks\":[" + stock(11, "Alfa", "NL0000000011") + "," + stock(12, "Beta", "NL0000000012") + "]},"
            + "{\"id\":2,\"name\":\"Index B\",\"code\":\"IB\",\"section_id\":8," + figures()
            + ",\"stocks\":[" + stock(21, "Gamma", "NL0000000021") + "]}]}";

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void marketsLoadAndStocksAreFoundByIdIsinAndIdList() throws Exception {
        StandInServer server = StandIn.start("markets.json", MARKETS);
        WatchlistRepository repository = new WatchlistRepository();
        assertEquals(2, values(repository.getMarkets()).get(0).getMarkets().size());
        // Loading the markets is expected to point the chart base URL at the server's base URL.
        assertEquals(server.getBaseUrl() + "/tchart/tchartcached.aspx?user=x&layout=mobile&format=image/png",
                new UserPreferences().getStockChartBaseUrl());
        assertEquals("Index B", values(repository.getStockById(2)).get(0).getName());
        // getStockById(2) finds market Index B itself, and getStockById(21) finds the market
        // holding stock 21, also Index B.
        assertEquals("Index B", values(repository.getStockById(21)).get(0).getName());
        assertEquals("Beta", values(repository.getStockBySymbol("NL0000000012")).get(0).getName());
        // Id 99 matches nothing and is dropped. The rest come back as Alfa then Gamma, in the
        // markets' order rather than the requested order 21, 11.
        List<Market> stocks = values(repository.getStocks(Arrays.asList(21, 99, 11))).get(0);
        assertEquals(2, stocks.size());
        assertEquals("Alfa", stocks.get(0).getName());
        assertEquals("Gamma", stocks.get(1).getName());
    }

    @Test
    public void offlineTheMarketsSavedByTheLastLoadAreUsed() throws Exception {
        StandIn.start("markets.json", MARKETS);
        WatchlistRepository online = new WatchlistRepository();
        values(online.getMarkets());
        online.clearMarkets();
        StandIn.stop();
        // After clearMarkets, the server stop and a new repository, the Alfa returned here can
        // only come from the copy the first load saved.
        MarketsResponse saved = values(new WatchlistRepository().getMarkets()).get(0);
        assertEquals("Alfa", saved.getMarkets().get(0).getStocks().get(0).getName());
    }

    @Test
    public void offlineASavedMarketWithoutAStockListIsPassedOverInTheLookUps() throws Exception {
        // Writes the saved copy directly under "pref-markets" with no server started. Its first
        // market, Los, has no stocks array.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref-markets",
                "{\"markets\":[{\"id\":3,\"name\":\"Los\",\"isin\":\"NL0000000003\"},{\"id\":1,\"name\":\"Index A\","
                        + "\"stocks\":[{\"id\":12,\"name\":\"Beta\",\"isin\":\"NL0000000012\"}]}]}").commit();
        WatchlistRepository repository = new WatchlistRepository();
        assertEquals("Beta", values(repository.getStockBySymbol("NL0000000012")).get(0).getName());
        // Both look-ups pass over Los and find Beta inside Index A.
        assertEquals("Beta", values(repository.getStocks(Arrays.asList(12))).get(0).get(0).getName());
    }

    static String figures() {
        return "\"figures\":{\"last\":11,\"open\":10,\"high\":12,\"low\":9,\"previousClose\":10,\"volume\":5,\"time\":\"17:35\"}";
    }

    static String stock(int id, String name, String isin) {
        // Every stock gets the code "C" + id and section id 100 + id, so stock 11 gets C11 and
        // 111, plus the same figures as every market.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"code\":\"C" + id + "\",\"isin\":\"" + isin
                + "\",\"section_id\":" + (100 + id) + "," + figures() + "}";
    }
}
