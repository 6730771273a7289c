/*
 * Drives DFTMainActivity under Robolectric and checks three things: which fragment the bottom tabs
 * and the start-up state show, what the navigation drawer header displays, and what each drawer
 * item launches. StandIn is started once for the whole class and stopped after it. Tests that need
 * a user call logIn before building the activity; the notifications test instead logs in between
 * the login request and the delivered result. The private helpers share one pattern: they reach
 * into the NavigationView or the fragment in main_framelayout, and read launched intents through
 * the activity's shadow.
 */
package nl.lantabex.dft.mvp.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.enums.AccountLink;
import nl.lantabex.dft.mvp.about.DFTAboutActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.markets.DFTMarketsFragment;
import nl.lantabex.dft.mvp.news.DFTNewsFragment;
import nl.lantabex.dft.mvp.video.DFTVideoFragment;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListFragment;
import nl.lantabex.dft.ui.custom.DFTBottomNavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    /**
     * Runs once before any test in the class, so every test here shares one StandIn start;
     * stopServer undoes it after the last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void bottomTabsReplaceTheShownFragment() {
        // setup() drives the activity through its start-up lifecycle; Markets is expected before
        // any tab is touched.
        DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        assertShown(activity, DFTMarketsFragment.class);
        DFTBottomNavigation tabs = (DFTBottomNavigation) activity.findViewById(R.id.home_bottom_navigation);
        // Indexed by tab position, so expected[tab] is the fragment for that tab.
        Class<?>[] expected = {DFTMarketsFragment.class, DFTWatchListFragment.class, DFTNewsFragment.class, DFTVideoFragment.class};
        // The order 2, 3, 1, 0 goes to News, Video and WatchList and then back to Markets, so
        // every tab is entered, and the first tab is checked again after leaving it.
        for (int tab : new int[]{2, 3, 1, 0}) {
            tabs.setCurrentItem(tab);
            assertShown(activity, expected[tab]);
        }
    }

    @Test
    public void startsOnTheWatchlistForALoggedInUserWithAWatchlist() throws Exception {
        // Both the stored user and the watchlist flag are set before the activity is built,
        // because the check looks only at the first fragment shown after setup.
        logIn();
        new UserPreferences().setWatchlistFlag(true);
        assertShown(Robolectric.buildActivity(DFTMainActivity.class).setup().get(), DFTWatchListFragment.class);
    }

    @Test
    public void drawerHeaderShowsTheLoggedInUser() throws Exception {
        logIn();
        final DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        // Polls until the header name matches the displayname in logIn's JSON; the email is
        // checked only once that has happened.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return "Test Lezer".equals(header(activity, R.id.drawer_name).getText().toString());
            }
        });
        assertEquals("t@dailypaper.example", header(activity, R.id.drawer_email).getText().toString());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void drawerHeaderOffersLoginWhenLoggedOut() {
        DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        // Logged out, the name field is empty and the email field carries the login prompt string
        // instead.
        assertEquals("", header(activity, R.id.drawer_name).getText().toString());
        assertEquals(activity.getString(R.string.drawer_header_login), header(activity, R.id.drawer_email).getText().toString());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        assertEquals(DFTLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void myAccountOpensForALoggedInUser() throws Exception {
        logIn();
        DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        select(activity, R.id.nav_my_account);
        // The expected tag is the enum constant's name, while the link items below pass a URL
        // string as the tag.
        assertAbout(shadowOf(activity).getNextStartedActivity(), AccountLink.MY_ACCOUNT, "MY_ACCOUNT");
    }

    @Test
    public void notificationsAskForLoginFirstAndOpenAfterIt() throws Exception {
        DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        select(activity, R.id.nav_notifications);
        // Logged out, the item first starts the login screen for a result instead of the
        // notifications screen.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DFTLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The user is stored before the result is delivered, so a user is already in place when
        // the OK result carrying userlogged=true is handled.
        logIn();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("userlogged", true));
        assertAbout(shadowOf(activity).getNextStartedActivity(), AccountLink.NOTIFICATIONS, "NOTIFICATIONS");
    }

    @Test
    public void linkItemsOpenTheAboutScreenWithTheirUrl() {
        DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        // The three arrays are parallel: index i pairs a drawer item with its AccountLink and with
        // the string resource whose text is the expected tag. For example, index 1 is nav_terms,
        // TERMS and url_terms.
        int[] items = {R.id.nav_follow_twitter, R.id.nav_terms, R.id.nav_cookie, R.id.nav_privacy};
        AccountLink[] links = {AccountLink.FOLLOW_ON_TWITTER, AccountLink.TERMS, AccountLink.COOKIES, AccountLink.PRIVACY};
        int[] urls = {R.string.url_dft_twitter, R.string.url_terms, R.string.url_cookies, R.string.url_privacy};
        for (int i = 0; i < items.length; i++) {
            // Each selection's intent is taken off the shadow's queue right after, so the next
            // iteration reads its own launch.
            select(activity, items[i]);
            assertAbout(shadowOf(activity).getNextStartedActivity(), links[i], activity.getString(urls[i]));
        }
    }

    @Test
    public void mailItemsOpenAMailChooserForTheirAddress() {
        // Registers one activity for ACTION_SENDTO on a mailto: URI in Robolectric's package
        // manager, so that kind of intent resolves when the feedback item is chosen.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        select(activity, R.id.nav_feedback);
        // The feedback item is expected to wrap the mail intent in a chooser; the inner SENDTO
        // intent is read from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // EXTRA_EMAIL is a String array; only its first entry is checked.
        assertEquals(activity.getString(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, and idling the main looper lets the
        // open state settle before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        // the drawer slides shut as frames are drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // Each pass advances the main looper by 16 ms and draws the decor view into an off-screen
        // bitmap. The loop stops as soon as the drawer reports closed, and the cap of 100 passes
        // bounds the wait at 1600 ms of looper time.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(frame);
        }
        // Together, the two checks show that back closed the drawer instead of finishing the
        // activity.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    /** Stores a user as the app does after a login. */
    public static void logIn() {
        // The displayname and email here are the values drawerHeaderShowsTheLoggedInUser expects.
        // NewsTest and SessionRestoreTest reuse this method, the latter for its refused-token
        // case.
        StandIn.store(new Gson().fromJson("{\"session\":{\"token\":\"tok\"},\"user\":{\"displayname\":\"Test Lezer\","
                + "\"id\":77,\"email\":\"t@dailypaper.example\"}}", LoginResult.class));
    }

    private static void assertShown(FragmentActivity activity, Class<?> type) {
        // Idles the main looper first so posted fragment transactions have run; if
        // main_framelayout holds no fragment, getClass throws and the test fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(type, activity.getSupportFragmentManager().findFragmentById(R.id.main_framelayout).getClass());
    }

    private static TextView header(DFTMainActivity activity, int id) {
        // Header view 0 is the drawer header; both the name and the email field are looked up
        // inside it.
        return (TextView) ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    /**
     * performIdentifierAction triggers the menu item as though it were chosen, with no flags,
     * without opening the drawer.
     */
    private static void select(DFTMainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private static void assertAbout(Intent intent, AccountLink link, String tag) {
        assertEquals(DFTAboutActivity.class.getName(), intent.getComponent().getClassName());
        // The link travels as its ordinal in an int extra; the default of -1 makes a missing extra
        // fail, since no ordinal is negative.
        assertEquals(link.ordinal(), intent.getIntExtra("DFTAboutActivity:DATA_TYPE", -1));
        assertEquals(tag, intent.getStringExtra("DFTAboutActivity:DATA_TAG"));
    }
}
