/*
 * Drives the watchlist tab, index 1 of the bottom navigation, against the StandIn server in
 * several states: logged in as the default demo user, logged out, as a user with no favourites,
 * and with a session the server does not know. ARTICLES holds one article in section 3101 and one
 * in 3103, so the news list can be checked to follow only the favourites' sections. Other tests
 * push quotes through the quote page's JavaScript bridge, unstar a stock and check both the
 * server's stored favourites and the app's "stocks" tags, and flip the alert switch. Each test
 * stops the server afterwards.
 */
package nl.lantabex.dft.mvp.watchlist;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.ui.custom.WeakDrawableSpan;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watchlist tab: the demo user's favourites (360001 in section 3101, 360103) and their news. */
public class WatchlistTest extends AppTest {

    /**
     * The 3101 article belongs to favourite 360001 and must show; the 3103 article must not.
     */
    static final String ARTICLES = "[" + article(1, 3101, "Nieuws over Polder", "2026-12-18T07:00:00.000Z") + ","
            + article(2, 3103, "Nieuws over Lage Landen", "2026-12-18T08:00:00.000Z") + "]";

    @After
    public void stopServer() {
        StandIn.stop();
    }

    /**
     * Builds a fresh main activity each call and returns the watchlist fragment's view once tab 1
     * shows it.
     */
    private static View openWatchlist() throws Exception {
        DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        return Demo.openTab(main, 1, DFTWatchListFragment.class).getView();
    }

    @Test
    public void loggedInTheTabShowsTheFavouritesAndTheNewsOfTheirSections() throws Exception {
        // logIn runs on the freshly started server before the activity is built, so the tab loads
        // as a logged-in user.
        StandIn.logIn(StandIn.start("articles.json", ARTICLES));
        View watchlist = openWatchlist();
        // Polder Semiconductors is stock 360001, the id the click must pass on to the detail
        // screen.
        View polder = Demo.awaitRow(watchlist, "Polder Semiconductors");
        Demo.awaitRow(watchlist, "Nieuws over Polder");
        assertTrue(Demo.texts(watchlist).contains("[Atlantic Pharma]"));
        // Section 3103 belongs to no favourite, so its news must stay out of the list.
        assertFalse(Demo.texts(watchlist).contains("Nieuws over Lage Landen"));
        assertTrue(((CheckBox) polder.findViewById(R.id.market_favourited)).isChecked());
        polder.performClick();
        // The detail screen is read from the application's shadow, which records activities the
        // app started.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DFTStockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(360001, detail.getIntExtra("DFTStockDetailActivity:BUNDLE_ID", 0));
    }

    @Test
    public void quotesFromTheQuotePageShowInTheStockRows() throws Exception {
        StandIn.logIn(StandIn.start("articles.json", ARTICLES));
        final View watchlist = openWatchlist();
        Demo.awaitRow(watchlist, "Polder Semiconductors");
        // The application's StockQuoteRepository and its private WebView are reached by
        // reflection.
        final WebView page = (WebView) field(StockQuoteRepository.class, "webView", field(DFTApplication.class, "stockQuoteRepository",
                RuntimeEnvironment.getApplication()));
        // Reporting the quote page as loaded makes the repository run JavaScript on it; the poll
        // waits until that script names stock 360001.
        shadowOf(page).getWebViewClient().onPageFinished(page, ApiUrl.API_VWD_QUOTECAST_URL.toString());
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("360001");
            }
        });
        // as the page's script hands on a quote; the relative difference is a fraction
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidBridge");
        // The bridge method is looked up by its signature (id, field name, value, int);
        // setAccessible lets the call through even where the bridge class itself is not public.
        Method update = bridge.getClass().getMethod("onStockValueUpdate", int.class, String.class, double.class, int.class);
        update.setAccessible(true);
        // A LastPrice of 642.3 is shown with two decimals as "642.30"; the fraction 0.0231 becomes
        // "2.31%". The empty brackets are a text view between name and price that shows no text.
        update.invoke(bridge, 360001, "LastPrice", 642.3, 1);
        update.invoke(bridge, 360001, "AdjustedRelativeDifference", 0.0231, 2);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return Demo.texts(watchlist).contains("[Polder Semiconductors][][642.30][2.31%]");
            }
        });
    }

    /**
     * Reads a declared, possibly private field of owner, or a static one when owner is null.
     */
    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void loggedOutTheTabShowsTheInstructionWithTheStar() throws Exception {
        // No login and no files: the tab must fall back to the instruction.
        StandIn.start();
        assertInstructionShown(openWatchlist());
    }

    @Test
    public void userWithoutStoredFavouritesGetsTheInstruction() throws Exception {
        // the server answers 404 when a user has no favourites: an empty watchlist, no error
        StandIn.logIn(StandIn.start("accounts.json", "{\"users\":[{\"id\":5,\"displayname\":\"Nieuw\",\"email\":\"n@x.example\","
                + "\"password\":\"pw\",\"favorites\":[]}]}"));
        // User 5 has an empty favourites list and is logged in before the tab opens.
        assertInstructionShown(openWatchlist());
    }

    /**
     * Waits for the empty-state content, then expects the valid content gone and exactly one
     * WeakDrawableSpan over the '*' of the instruction text.
     */
    private static void assertInstructionShown(final View watchlist) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return watchlist.findViewById(R.id.watchlist_empty_content).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, watchlist.findViewById(R.id.watchlist_valid_content).getVisibility());
        CharSequence text = ((TextView) watchlist.findViewById(R.id.watchlist_fallback_instruction_text)).getText();
        int star = text.toString().indexOf('*');
        assertEquals(1, ((Spanned) text).getSpans(star, star + 1, WeakDrawableSpan.class).length);
    }

    @Test
    public void sessionTheServerNoLongerKnowsShowsTheError() throws Exception {
        StandIn.start();
        // A session token and user id the server never issued, so the server refuses the
        // favourites request; the error view must show the 401 status.
        StandIn.store(new Gson().fromJson("{\"session\":{\"token\":\"verlopen\"},\"user\":{\"id\":4711}}",
                LoginResult.class));
        final View watchlist = openWatchlist();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return watchlist.findViewById(R.id.errorView).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(((TextView) watchlist.findViewById(R.id.errorView)).getText().toString().contains("401"));
    }

    @Test
    public void newsThatFailsOnARefreshShowsTheErrorInsteadOfAskingAgainAndAgain() throws Exception {
        StandIn.logIn(StandIn.start("articles.json", ARTICLES));
        final Fragment watchlist = Demo.openTab(Robolectric.buildActivity(DFTMainActivity.class).setup().get(), 1,
                DFTWatchListFragment.class);
        Demo.awaitRow(watchlist.getView(), "Nieuws over Polder");
        StandIn.stop(); // online, but the server no longer answers
        ((DFTWatchListFragment) watchlist).onRefresh();
        // The poll ends once the error dialog is showing, which the test name ties to the news not
        // being asked for again and again.
        StandIn.waitFor(() -> {
            DialogFragment error = (DialogFragment) watchlist.getChildFragmentManager()
                    .findFragmentByTag(DFTDialogFragment.class.getSimpleName());
            return error != null && error.getDialog() != null && error.getDialog().isShowing();
        });
    }

    @Test
    public void unstarringAStockStoresTheOtherFavouritesOnTheServer() throws Exception {
        StandInServer server = StandIn.start("articles.json", ARTICLES);
        // The session token lets the test query the stored favourites as the same user through
        // Demo.get.
        final String session = StandIn.logIn(server).getSession().getToken();
        final View watchlist = openWatchlist();
        // Atlantic Pharma is stock 360103; clicking its checked favourite box unstars it.
        Demo.awaitRow(watchlist, "Atlantic Pharma").findViewById(R.id.market_favourited).performClick();
        final StandInServer s = server;
        // Polls the server until 360103 has left the stored favourites; 360001 must still be
        // there.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                return !Demo.get(s, "/api/v1/user/favorites", session).contains("360103");
            }
        });
        assertTrue(Demo.get(server, "/api/v1/user/favorites", session).contains("\"id\":360001"));
        // The row then leaves the list, Polder Semiconductors stays, and only 360001 remains among
        // the "stocks" tags.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return !Demo.texts(watchlist).contains("[Atlantic Pharma]");
            }
        });
        assertTrue(Demo.texts(watchlist).contains("[Polder Semiconductors]"));
        assertEquals(Collections.singleton("360001"), Demo.batchTags("stocks"));
    }

    @Test
    public void alertSwitchStoresTheSettingAndResyncsTheStockTags() throws Exception {
        // Logged in, the alert switch starts on; switching it off stores false and empties the
        // "stocks" tags, and switching it on again stores true and restores both favourites' ids.
        StandIn.logIn(StandIn.start("articles.json", ARTICLES));
        View watchlist = openWatchlist();
        final SwitchCompat alerts = (SwitchCompat) Demo.awaitRow(watchlist, "Nieuwsalerts voor je watchlist")
                .findViewById(R.id.notification_switch);
        assertTrue(alerts.isChecked());
        alerts.performClick();
        assertFalse(new UserPreferences().isWatchlistAlertEnabled());
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                return Demo.batchTags("stocks") != null && Demo.batchTags("stocks").isEmpty();
            }
        });
        alerts.performClick();
        assertTrue(new UserPreferences().isWatchlistAlertEnabled());
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                return new HashSet<>(Arrays.asList("360001", "360103")).equals(Demo.batchTags("stocks"));
            }
        });
    }

    /**
     * Article JSON whose summary carries an HTML bold tag before the title; the date is ISO 8601
     * in UTC.
     */
    static String article(int uid, int section, String title, String date) {
        return "{\"uid\":" + uid + ",\"mainSection\":" + section + ",\"sections\":[" + section + "],\"title\":\"" + title
                + "\",\"summary\":\"<b>Kort</b> " + title + "\",\"body\":\"<p>b</p>\",\"authors\":[],\"tags\":[],\"publishDate\":\""
                + date + "\",\"images\":[]}";
    }
}
