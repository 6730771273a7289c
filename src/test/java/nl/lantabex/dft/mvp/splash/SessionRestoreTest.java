/*
 * Covers two outcomes of the splash screen's session restore, observed through UserPreferences. A
 * user stored from a fetched ticket stays locked and gets the watchlist flag set, while the user
 * stored by MainTest.logIn ends up not locked. StandIn is started in each test and stopped after
 * each.
 */
package nl.lantabex.dft.mvp.splash;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.mvp.main.MainTest;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.functions.Action1;

import static org.junit.Assert.assertTrue;

/** The splash screen's session restore: the stored token is refreshed at the accounts server. */
public class SessionRestoreTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void validSessionStaysLoggedInAndLoadsTheWatchlist() throws Exception {
        StandInServer server = StandIn.start();
        // Fetches the /tl/inloggen/ page from the server and pulls out the run of lowercase hex
        // digits that follows ticket= in its body.
        Matcher ticket = Pattern.compile("ticket=([0-9a-f]+)").matcher(new OkHttpClient().newCall(
                new Request.Builder().url(server.getBaseUrl() + "/tl/inloggen/").build()).execute().body().string());
        assertTrue(ticket.find());
        // fetchUser's result is stored when it is emitted, and the test polls until isUserLocked
        // reports true. The splash activity is therefore built only with that user in place.
        new WatchlistInteractor().fetchUser(ticket.group(1)).subscribe(new Action1<LoginResult>() {
            @Override public void call(LoginResult user) {
                new UserPreferences().storeLoggedUser(user);
            }
        });
        final UserPreferences preferences = new UserPreferences();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return preferences.isUserLocked();
            }
        });
        Robolectric.buildActivity(DFTSplashActivity.class).setup();
        // The restore is taken as finished once the watchlist flag is set; the user must still be
        // locked afterwards.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return preferences.isWatchlistFlagSet();
            }
        });
        assertTrue(preferences.isUserLocked());
    }

    @Test
    public void refusedTokenLogsTheUserOut() throws Exception {
        StandIn.start();
        // logIn stores a session whose token this test expects to be refused, so after the splash
        // screen runs the test polls until isUserLocked turns false.
        MainTest.logIn();
        Robolectric.buildActivity(DFTSplashActivity.class).setup();
        final UserPreferences preferences = new UserPreferences();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return !preferences.isUserLocked();
            }
        });
    }
}
