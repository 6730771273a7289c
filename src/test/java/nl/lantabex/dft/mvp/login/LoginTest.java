/*
 * Tests the login screen, a WebView on the local accounts server, under Robolectric. Before each
 * test the server starts with one account (id 77, favourite 100002), and open() builds a fresh
 * DFTLoginActivity and keeps its WebView; after each test the server stops. The tests call the
 * WebView client's URL override directly. A redirect carrying a ticket, or a session cookie on the
 * accounts host, must log the user in, store it and finish with RESULT_OK, while an unknown ticket
 * must show an error and cancel. awaitLoggedIn() polls the stored user and the finishing flag, and
 * get() fetches a page with a plain OkHttp call.
 */
package nl.lantabex.dft.mvp.login;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.cache.SharedPrefsCache;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.mvp.about.myaccount.MyAccountModel;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private StandInServer server;
    private Activity activity;
    private WebView webView;

    @Before
    public void openLogin() throws Exception {
        // accounts.json is served with a single user, and its favourite 100002 is what the
        // watchlist test expects back after each login.
        server = StandIn.start("accounts.json",
                "{\"users\":[{\"id\":77,\"displayname\":\"Test Lezer\",\"email\":\"t@dailypaper.example\",\"password\":\"pw\","
                        + "\"favorites\":[100002]}]}");
        open();
    }

    /**
     * Reassigns both fields, so after a reopen every later call works on the new screen.
     */
    private void open() {
        activity = Robolectric.buildActivity(DFTLoginActivity.class).setup().get();
        webView = (WebView) activity.findViewById(R.id.login_webView);
    }

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void loadsTheLoginPageOfTheAccountsServer() {
        // The login page is loaded from the server's own path, with the accounts redirect URL as a
        // query parameter.
        assertEquals(server.getBaseUrl() + "/tl/inloggen/?redirect_url=https://accounts.login.example/tl/inloggen",
                shadowOf(webView).getLastLoadedUrl());
        // A URL on the server's own login path returns false, so the WebView loads it itself and
        // the activity does not take it over.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.getBaseUrl() + "/tl/inloggen/?x=1"));
    }

    @Test
    public void ticketOnTheRedirectLogsInStoresTheUserAndReturnsOk() throws Exception {
        // The server's login page contains a link with a ticket. The first quoted href holding
        // ticket= is followed the way a redirect would be.
        Matcher link = Pattern.compile("href=\"([^\"]*ticket=[^\"]*)\"").matcher(get(shadowOf(webView).getLastLoadedUrl()));
        assertTrue(link.find());
        // A true result means the activity consumed the URL and handles the ticket itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        awaitLoggedIn("Test Lezer");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent marks the login with the boolean userlogged extra.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("userlogged", false));
    }

    @Test
    public void everyLoginLoadsTheUsersWatchlistFromTheServer() throws Exception {
        // Ten login rounds run in one test. After each round the session is cleared and the screen
        // reopened, and the next login must still reload the watchlist.
        for (int login = 0; login < 10; login++) {
            Matcher link = Pattern.compile("href=\"([^\"]*ticket=[^\"]*)\"").matcher(get(shadowOf(webView).getLastLoadedUrl()));
            assertTrue(link.find());
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1));
            // The test waits for the watchlist flag, then expects the cached watchlist to equal
            // the account's only favourite.
            StandIn.waitFor(() -> new UserPreferences().isWatchlistFlagSet());
            assertEquals(Collections.singleton(100002), StandIn.values(new SharedPrefsCache().loadWatchlist()).get(0));
            new MyAccountModel().clearSession();
            open();
        }
    }

    @Test
    public void sessionCookieIsRefreshedIntoTheUser() throws Exception {
        // Here the ticket is read as hex digits from the plain login page, not from a link.
        Matcher ticket = Pattern.compile("ticket=([0-9a-f]+)").matcher(get(server.getBaseUrl() + "/tl/inloggen/"));
        assertTrue(ticket.find());
        // The ticket is exchanged for a session through the session endpoint, and the token is cut
        // out of the JSON body with a regex.
        String session = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/api/v1/user/session")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"ticket\":\"" + ticket.group(1) + "\"}"))
                .build()).execute().body().string().replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        // The cookie goes on the accounts host under the t3sid name. Loading the redirect URL
        // without any ticket must then log the user in from the cookie alone.
        CookieManager.getInstance().setCookie("https://accounts.login.example", "t3sid=" + session);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://accounts.login.example/tl/inloggen"));
        awaitLoggedIn("Test Lezer");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedTicketCancelsWithoutStoringAUser() throws Exception {
        // An unrecognised ticket is still consumed by the client, and the failure shows only as
        // the error dialog.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://accounts.login.example/tl/inloggen?ticket=unknown"));
        // the error stays up until its button is pressed; then the screen closes
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                DialogFragment error = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                        .findFragmentByTag(DFTDialogFragment.class.getSimpleName());
                return error != null && error.getDialog() != null && error.getDialog().isShowing();
            }
        });
        // While the dialog is up, the screen stays open.
        assertFalse(activity.isFinishing());
        ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(DFTDialogFragment.class.getSimpleName())).getDialog().findViewById(R.id.negative_button).performClick();
        // Idling runs what the button click posted, including finishing the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // No user may be locked in after the refusal.
        assertFalse(new UserPreferences().isUserLocked());
    }

    @Test
    public void onlyTheBackKeyClosesTheLogin() {
        // A key other than back must leave the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    private void awaitLoggedIn(final String name) throws Exception {
        final UserPreferences preferences = new UserPreferences();
        // A one-slot array lets the subscriber hand the user out of the anonymous class.
        final LoginResult[] stored = new LoginResult[1];
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Each poll subscribes again and keeps whatever user the preferences emit. Success
                // needs both a stored user and a finishing screen.
                preferences.getLoggedUser().subscribe(new rx.functions.Action1<LoginResult>() {
                    @Override public void call(LoginResult user) {
                        stored[0] = user;
                    }
                });
                return activity.isFinishing() && stored[0] != null;
            }
        });
        // The stored user must also be locked in and carry the account's display name.
        assertTrue(preferences.isUserLocked());
        assertEquals(name, stored[0].getUser().getDisplayName());
    }

    /**
     * A synchronous OkHttp GET that returns the whole response body as a string.
     */
    private static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
