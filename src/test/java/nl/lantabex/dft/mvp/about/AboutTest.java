/*
 * Drives the about activity, opened with the extras that choose which screen it shows, against a
 * server started once for the whole class. One test checks that a legal page loads in a WebView.
 * Another checks that My account shows the logged-in user, and that Change account opens a
 * transfer link whose ticket the server accepts. The last two cover logging out through a confirm
 * dialog and storing the watchlist alert switch while tagging the user's favourites in Batch.
 * Tests that need a user call StandIn.logIn on the shared server first.
 */
package nl.lantabex.dft.mvp.about;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.TextView;

import com.batch.android.Batch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.enums.AccountLink;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about screen: a legal page in its WebView, My account (user, change account, log out) and the alert switches. */
public class AboutTest extends AppTest {

    /**
     * Shared by every test in the class; logIn and getBaseUrl are called on it.
     */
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

    /**
     * The link's ordinal picks the screen and the tag carries its data, such as the page URL;
     * idling the main looper runs the work the activity posts while it starts.
     */
    private static DFTAboutActivity open(AccountLink link, String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DFTAboutActivity.class)
                .putExtra("DFTAboutActivity:DATA_TAG", tag).putExtra("DFTAboutActivity:DATA_TYPE", link.ordinal());
        DFTAboutActivity activity = Robolectric.buildActivity(DFTAboutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void linkLoadsItsPageInTheWebViewWithJavaScript() throws Exception {
        // The terms page URL is passed as the tag, and the WebView must load exactly that URL.
        String url = RuntimeEnvironment.getApplication().getString(R.string.url_terms);
        DFTAboutActivity activity = open(AccountLink.TERMS, url);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.about_framelayout) instanceof DFTWebViewFragment);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void myAccountShowsTheUserAndChangeAccountOpensATransferWithAValidTicket() throws Exception {
        StandIn.logIn(server);
        final DFTAboutActivity activity = open(AccountLink.MY_ACCOUNT, AccountLink.MY_ACCOUNT.name());
        // The user's details arrive asynchronously, so the test polls until the name is shown.
        StandIn.waitFor(() -> "Demo Lezer".contentEquals(((TextView) activity.findViewById(R.id.user_name)).getText()));
        assertEquals("demo@dailypaper.example", ((TextView) activity.findViewById(R.id.user_email)).getText().toString());

        activity.findViewById(R.id.change_account_wrapper).performClick();
        // A one-element array lets the polling lambda hand the started intent back, since the
        // lambda can only capture effectively final variables.
        final Intent[] browser = new Intent[1];
        StandIn.waitFor(() -> {
            browser[0] = shadowOf(activity).getNextStartedActivity();
            return browser[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        String url = browser[0].getDataString();
        // The link points to the server's transfer endpoint with a ticket, and ends with the
        // account page as its redirect target.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/tl/transfer_session/?t3ticket="));
        assertTrue(url, url.endsWith("&redirect_url=https://www.accountportal.example/mijn_gegevens/"));
        // the ticket is one the server minted for this user: it trades it for a session once
        Response transfer = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        assertEquals(302, transfer.code());
        assertEquals("https://www.accountportal.example/mijn_gegevens/", transfer.header("Location"));
    }

    @Test
    public void logOutAfterConfirmingClearsTheUserAndCloses() throws Exception {
        StandIn.logIn(server);
        DFTAboutActivity activity = open(AccountLink.MY_ACCOUNT, AccountLink.MY_ACCOUNT.name());
        // Logging out first shows a confirm dialog, found by the simple class name of
        // DFTDialogFragment used as its tag.
        activity.findViewById(R.id.button_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DFTDialogFragment.class.getSimpleName());
        assertEquals(activity.getString(R.string.logout_dialog_yes),
                ((TextView) dialog.getDialog().findViewById(R.id.positive_button)).getText().toString());
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming unlocks the user in the preferences and removes the loggeduser key.
        assertFalse(new UserPreferences().isUserLocked());
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).contains("loggeduser"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchlistAlertSwitchIsStoredAndTagsTheFavouritesInBatch() throws Exception {
        StandIn.logIn(server);
        // The preference is switched off and the Batch tag collection emptied first, so that state
        // from earlier tests cannot satisfy the checks below.
        new UserPreferences().setWatchlistAlertEnabled(false);
        Batch.User.editor().clearTagCollection("stocks").save();
        DFTAboutActivity activity = open(AccountLink.NOTIFICATIONS, AccountLink.NOTIFICATIONS.name());
        SwitchCompat alert = (SwitchCompat) activity.findViewById(R.id.watchlist_alerts).findViewById(R.id.notification_switch);
        assertFalse(alert.isChecked());

        alert.performClick();
        // Tagging happens asynchronously; two tags are expected, the ids of the logged-in user's
        // favourites, 360001 and 360103.
        StandIn.waitFor(() -> batchTags("stocks").size() == 2);
        assertTrue(new UserPreferences().isWatchlistAlertEnabled());
        assertTrue(batchTags("stocks").containsAll(Arrays.asList("360001", "360103")));
    }

    @SuppressWarnings("unchecked")
    private static Set<String> batchTags(String collection) throws Exception {
        Field tags = Batch.User.class.getDeclaredField("tags");
        tags.setAccessible(true);
        synchronized (Batch.User.class) {
            Set<String> set = ((Map<String, Set<String>>) tags.get(null)).get(collection);
            return set == null ? java.util.Collections.<String>emptySet() : new java.util.HashSet<>(set);
        }
    }
}
