/*
 * Runs the StandIn server with the MARKETS data and one account whose favourites array is given
 * per test, then logs in with a ticket. The first test loads the watchlist from the server's
 * favourites and toggles a stock on; that stock must then appear on the server, in
 * SharedPrefsCache and in the Batch "stocks" tag. The second test starts with no favourites and
 * turns watchlist alerts off; the synced stocks tag must then be empty and the news-alert
 * attribute false. logIn and batchUser are shared with UserPreferencesTest.
 */
package nl.lantabex.dft.dialog;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.cache.SharedPrefsCache;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Market;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static nl.lantabex.dft.StandIn.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reader's watchlist: server favourites, toggling a stock, Batch tags and attributes. */
public class WatchlistInteractorTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void readerGetsServerFavouritesAndAToggledStockIsSavedEverywhere() throws Exception {
        // Favourites [11] make Alfa the only saved stock.
        final StandInServer server = start("[11]");
        final String session = logIn(server).getSession().getToken();
        WatchlistInteractor interactor = new WatchlistInteractor();
        List<Market> watchlist = values(interactor.loadWatchlist(true)).get(0);
        assertEquals("Alfa", watchlist.get(0).getName());
        // Loading the watchlist marks the server's favourite as selected.
        assertTrue(watchlist.get(0).isSelected());

        // Gamma is looked up by stock id 21 in the markets list.
        Market gamma = values(new WatchlistRepository().getStocks(Collections.singletonList(21))).get(0).get(0);
        // Toggling Gamma on adds it to Alfa, giving 2 stocks.
        assertEquals(2, values(interactor.toggleStock(gamma, true)).get(0).size());
        // The server update runs asynchronously, so this polls the favourites endpoint until id 21
        // appears.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                return favourites(server, session).contains("\"id\":21");
            }
        });
        // Set equality ignores order, so only the two ids are checked, not their sequence.
        assertEquals(new LinkedHashSet<>(Arrays.asList(11, 21)), values(new SharedPrefsCache().loadWatchlist()).get(0));
        // The Batch tag holds the ids as strings.
        assertEquals(new LinkedHashSet<>(Arrays.asList("11", "21")), batchUser("tags").get("stocks"));
    }

    @Test
    public void withNothingSavedTheWatchlistIsEmptyAndAlertSettingsReachBatch() throws Exception {
        logIn(start("[]"));
        WatchlistInteractor interactor = new WatchlistInteractor();
        assertTrue(values(interactor.loadWatchlist(true)).get(0).isEmpty());
        // Alerts are turned off before syncing, so syncing Alfa and Beta leaves the stocks tag
        // empty.
        new UserPreferences().setWatchlistAlertEnabled(false);
        interactor.syncBatchTags(values(new WatchlistRepository().getStocks(Arrays.asList(11, 12))).get(0));
        assertEquals(Collections.emptySet(), batchUser("tags").get("stocks"));
        interactor.setNewsAlertAttribute(false);
        assertEquals(false, batchUser("attributes").get("news-alert"));
    }

    private static StandInServer start(String favourites) throws Exception {
        // The favourites string is inserted into the account JSON unchanged, so it must be a JSON
        // array such as [11] or [].
        return StandIn.start("markets.json", WatchlistRepositoryTest.MARKETS, "accounts.json",
                "{\"users\":[{\"id\":77,\"displayname\":\"Lezer\",\"email\":\"l@dailypaper.example\",\"password\":\"pw\",\"favorites\":"
                        + favourites + "}]}");
    }

    /** Logs in as the login page does (ticket → session) and stores the user as the app does. */
    static LoginResult logIn(StandInServer server) throws Exception {
        // The user fetched with the ticket is stored so later calls run as that logged-in user.
        LoginResult user = values(new WatchlistInteractor().fetchUser(UserPreferencesTest.ticket(server))).get(0);
        StandIn.store(user);
        return user;
    }

    private static String favourites(StandInServer server, String session) throws Exception {
        // The session token travels in the X-Session header.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/api/v1/user/favorites")
                .header("X-Session", session).build()).execute();
        return response.body().string();
    }

    /** What the Batch stand-in saved for the user ("tags", "attributes"). */
    @SuppressWarnings("unchecked")
    static <T> Map<String, T> batchUser(String name) throws Exception {
        // Batch$User keeps tags and attributes in static fields, so they are read by reflection
        // with a null receiver.
        Field field = Class.forName("com.batch.android.Batch$User").getDeclaredField(name);
        field.setAccessible(true);
        return (Map<String, T>) field.get(null);
    }
}
