/*
 * Checks the markets tab of DFTMainActivity against data that StandIn serves. It covers the video,
 * index and report sections the tab fills, the watchlist hint that can be dismissed, and the error
 * dialog shown when the activity starts while the server is stopped. serve builds two JSON
 * payloads from the article and group helpers and hands them to StandIn.start under the names
 * articles.json and markets.json. Section contents are read back by flattening every TextView
 * under a section's dft_list RecyclerView into a list of strings.
 */
package nl.lantabex.dft.mvp.markets;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MarketsTest extends AppTest {

    /**
     * Shared by every group and stock that group builds, so all entries carry the same figures.
     */
    private static final String FIGURES = "\"figures\":{\"last\":11,\"open\":10,\"high\":12,\"low\":9,\"previousClose\":10,\"volume\":5,\"time\":\"17:35\"}";

    @BeforeClass
    public static void startServer() throws Exception {
        serve(0);
    }

    private static StandInServer serve(int port) throws Exception {
        // Five articles in four sections: 1592 holds the one with a video, 2008 holds two reports
        // with different publish days, and 2006 and 2007 hold one each. sectionsFillFromTheServer
        // expects three report rows, led by the newer 2008 article.
        return StandIn.start(port, "articles.json", "[" + article(1, 1592, "Video van de dag", "2026-12-18T08:00:00.000Z",
                        ",\"videos\":[{\"uid\":91,\"title\":\"Beurs in beeld\",\"description\":\"d\",\"duration\":\"1:00\","
                                + "\"file\":\"/media/video/91.mp4\",\"poster\":\"/img/video/91.png\"}]") + ","
                        + article(2, 2008, "Oud rapport NL", "2026-12-16T08:00:00.000Z", "") + ","
                        + article(3, 2008, "Rapport NL", "2026-12-18T08:00:00.000Z", "") + ","
                        + article(4, 2006, "Rapport USA", "2026-12-18T07:00:00.000Z", "") + ","
                        + article(5, 2007, "Rapport Azie", "2026-12-18T06:00:00.000Z", "") + "]",
                "markets.json", "{\"groups\":[" + group(1, "Index Een", 11) + "," + group(2, "Index Twee", 12) + "]}");
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void startedWithTheServerDownRetryLoadsTheMarketsOnceItIsBack() throws Exception {
        // Starts a server only to learn a port, then stops it so the activity is built while that
        // port is down.
        int port = serve(0).getPort();
        StandIn.stop();
        // The dft.server system property is set to the stopped server's address before the
        // activity is built.
        System.setProperty("dft.server", "http://127.0.0.1:" + port);
        final DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        StandIn.waitFor(() -> errorDialog(activity) != null);
        // The server comes back on the same port before the dialog's negative button is tapped;
        // the test then expects the Index Twee group to appear.
        serve(port);
        errorDialog(activity).findViewById(R.id.negative_button).performClick();
        StandIn.waitFor(() -> texts(activity, R.id.markets).contains("Index Twee"));
    }

    private static android.app.Dialog errorDialog(DFTMainActivity activity) {
        // Looks the dialog up among the child fragments of whatever fragment main_framelayout
        // holds, by the tag that is DFTDialogFragment's simple name.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_framelayout)
                .getChildFragmentManager().findFragmentByTag(DFTDialogFragment.class.getSimpleName());
        // Returns the Dialog only while it is showing, so the waitFor calls above can poll for a
        // non-null result.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog.getDialog() : null;
    }

    @Test
    public void dismissingTheWatchlistHintHidesItForGood() {
        View hint = Robolectric.buildActivity(DFTMainActivity.class).setup().get().findViewById(R.id.watchlist_notification_wrapper);
        assertEquals(View.VISIBLE, hint.getVisibility());
        ((View) hint.getParent()).findViewById(R.id.watchlist_notification_btn).performClick();
        assertEquals(View.GONE, hint.getVisibility());
        // The dismissal is stored under the key MarketsPresenter, and the second activity built
        // below is expected to start with the hint already gone.
        assertTrue(new UserPreferences().isKeyFlagEnabled("MarketsPresenter"));
        hint = Robolectric.buildActivity(DFTMainActivity.class).setup().get().findViewById(R.id.watchlist_notification_wrapper);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void sectionsFillFromTheServer() throws Exception {
        final DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        // Polls until all three sections hold the text it checks for, since the sections may fill
        // at different times.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return texts(activity, R.id.top_videos).contains("Beurs in beeld") && texts(activity, R.id.markets).contains("Index Twee")
                        && texts(activity, R.id.market_reports).contains("Rapport USA");
            }
        });
        // names strips the empty strings from the collected texts, so only the two group names
        // remain to compare in order.
        assertEquals(Arrays.asList("Index Een", "Index Twee"), names(texts(activity, R.id.markets)));
        assertEquals("Rapport NL", texts(activity, R.id.market_reports).get(0));
        // One video article is expected to give one row; the four report articles are expected to
        // give three rows.
        assertEquals(1, list(activity, R.id.top_videos).getAdapter().getItemCount());
        assertEquals(3, list(activity, R.id.market_reports).getAdapter().getItemCount());
    }

    private static RecyclerView list(DFTMainActivity activity, int section) {
        return (RecyclerView) activity.findViewById(section).findViewById(R.id.dft_list);
    }

    private static List<String> texts(DFTMainActivity activity, int section) {
        List<String> texts = new ArrayList<>();
        collect(list(activity, section), texts);
        return texts;
    }

    private static List<String> names(List<String> texts) {
        // removeAll drops every empty string, not just the first, and changes the passed list in
        // place.
        texts.removeAll(Arrays.asList(""));
        return texts;
    }

    /**
     * Walks the view tree depth-first in child order. It adds the text of every TextView,
     * including subclasses such as Button, and descends into every ViewGroup; other views add
     * nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String article(int uid, int section, String title, String date, String more) {
        // mainSection and the single-entry sections array are both set to section. more is pasted
        // in just before the closing brace, so when non-empty it must start with a comma.
        return "{\"uid\":" + uid + ",\"mainSection\":" + section + ",\"sections\":[" + section + "],\"title\":\"" + title
                + "\",\"summary\":\"s\",\"body\":\"<p>b</p>\",\"authors\":[],\"tags\":[],\"publishDate\":\"" + date
                + "\",\"images\":[]" + more + "}";
    }

    private static String group(int id, String name, int stock) {
        // For id 1 and stock 11 this gives group code G1, holding one stock with code C11, isin
        // NL0000000011 and section_id 111.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"code\":\"G" + id + "\",\"section_id\":9," + FIGURES
                + ",\"stocks\":[{\"id\":" + stock + ",\"name\":\"Aandeel " + stock + "\",\"code\":\"C" + stock
                + "\",\"isin\":\"NL00000000" + stock + "\",\"section_id\":" + (100 + stock) + "," + FIGURES + "}]}";
    }
}
