/*
 * Logs in with a one-time ticket from the StandIn login page, as WatchlistInteractorTest.logIn
 * does, then checks what UserPreferences and WatchlistInteractor do with the session. These are
 * the locked state, the Batch user identifier, renewing the session, trading it for a ticket and
 * back, and clearing the user. A second test checks settings defaults and overrides. ticket() is
 * shared with WatchlistInteractorTest.
 */
package nl.lantabex.dft.dialog;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.enums.AnalyticsProvider;
import nl.lantabex.dft.models.enums.ApiUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static nl.lantabex.dft.StandIn.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login session (ticket ↔ session, the stored user) and the app's settings. */
public class UserPreferencesTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void sessionIsStoredRenewedTradedForATicketAndCleared() throws Exception {
        StandInServer server = StandIn.start();
        String session = WatchlistInteractorTest.logIn(server).getSession().getToken();
        UserPreferences preferences = new UserPreferences();
        // logIn stored the user, so the preferences report a locked user.
        assertTrue(preferences.isUserLocked());
        // Batch$User keeps the identifier in a static field, read here by reflection; 4711 is the
        // logged-in user's id, as the fetchUser check further down confirms.
        Field identifier = Class.forName("com.batch.android.Batch$User").getDeclaredField("identifier");
        identifier.setAccessible(true);
        assertEquals("4711", identifier.get(null));

        WatchlistInteractor interactor = new WatchlistInteractor();
        assertEquals("Demo Lezer", values(interactor.refreshSession(session)).get(0).getUser().getDisplayName());
        // The session is traded for a one-time ticket, and fetching the user with that ticket
        // gives back the same user id, 4711.
        String ticket = values(interactor.createSessionTicket(session)).get(0).getTicket();
        assertEquals(Integer.valueOf(4711), values(interactor.fetchUser(ticket)).get(0).getUser().getId());

        preferences.clearLoggedUser();
        assertFalse(preferences.isUserLocked());
        // After clearLoggedUser the stored user loads as null.
        assertNull(values(preferences.getLoggedUser()).get(0));
    }

    @Test
    public void settingsKeepTheirDefaultsUntilSet() {
        UserPreferences preferences = new UserPreferences();
        // With nothing set, the bootstrap URL is the base API URL.
        assertEquals(ApiUrl.API_BASE_URL.toString(), preferences.getBootstrapApiUrl());
        assertTrue(preferences.isFlagEnabled(AnalyticsProvider.KRUX));
        // Turning off the KRUX flag leaves the BATCH flag at its default of enabled.
        preferences.setFlag(AnalyticsProvider.KRUX.getType(), false);
        assertFalse(preferences.isFlagEnabled(AnalyticsProvider.KRUX));
        assertTrue(preferences.isFlagEnabled(AnalyticsProvider.BATCH));

        String chart = preferences.getStockChartBaseUrl();
        // An empty chart URL is ignored, so the earlier value is kept.
        preferences.setStockChartBaseUrl("");
        assertEquals(chart, preferences.getStockChartBaseUrl());

        preferences.setAnalyticsSection("Beurs");
        assertEquals("Beurs", preferences.getAnalyticsSection());
        // Setting null falls back to "Nieuws".
        preferences.setAnalyticsSection(null);
        assertEquals("Nieuws", preferences.getAnalyticsSection());

        // A key flag is off until enabled for that key.
        assertFalse(preferences.isKeyFlagSet("NL0000000011"));
        preferences.enableKeyFlag("NL0000000011");
        assertTrue(preferences.isKeyFlagSet("NL0000000011"));
    }

    /** A one-time login ticket, as the stand-in login page hands it out. */
    static String ticket(StandInServer server) throws Exception {
        String page = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/tl/inloggen/").build())
                .execute().body().string();
        // Captures everything after "ticket=" up to a double quote, ampersand or apostrophe. It
        // therefore works whether the ticket ends a quoted attribute or is followed by more query
        // parameters, and the test fails if none is found.
        Matcher ticket = Pattern.compile("ticket=([^\"&']+)").matcher(page);
        assertTrue(ticket.find());
        return ticket.group(1);
    }
}
