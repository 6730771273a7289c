/*
 * Drives the videos tab of the main screen through Robolectric against the StandIn server, which
 * each test starts with its own JSON files and the @After method stops. Article JSON comes from
 * videos(), which builds a given number of articles in section 1592 with one video each. Each test
 * opens tab 3 with Demo.openTab, waits for rows with Demo.awaitRow and reads the visible texts
 * with Demo.texts. The tests cover paging and the row divider, the login round trip before a video
 * opens, clearing a stock row when its adapter is removed, and the error dialog when requests are
 * refused.
 */
package nl.lantabex.dft.mvp.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.watchlist.Demo;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The videos tab: the videos of section 1592, twenty a page; a tap opens a video once logged in. */
public class VideoTest extends AppTest {

    @After
    public void stopServer() {
        // Stopping after every test frees the next test to start a server with its own files.
        StandIn.stop();
    }

    @Test
    public void tabListsTheSectionsVideosPageByPage() throws Exception {
        // Twenty-five videos, plus one extra article in section 2004 dated after all of them and
        // placed first in the JSON; its video must not show, since the tab lists section 1592
        // only.
        StandIn.start("articles.json", videos(25, "{\"uid\":1,\"mainSection\":2004,\"sections\":[2004],\"title\":\"Elders\","
                + "\"summary\":\"s\",\"body\":\"b\",\"authors\":[],\"tags\":[],\"publishDate\":\"2025-04-01T10:15:00.000Z\",\"images\":[],"
                + "\"videos\":[{\"uid\":1,\"title\":\"Geen video van 1592\",\"duration\":\"1:00\"}]}"));
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before a tab is selected.
        DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        // Index 3 is the bottom-navigation tab showing DFTVideoFragment; openTab returns only once
        // the frame layout holds a fragment of that type.
        DFTVideoFragment fragment = (DFTVideoFragment) Demo.openTab(main, 3, DFTVideoFragment.class);
        View videos = fragment.getView();
        // Row of video 1: duration "1:30", title, a publish date on day 28 - 1 = 27 shown
        // day-month-year, and the description "<b>Over</b> video 1" shown without its tag.
        final View first = Demo.awaitRow(videos, "Video 1");
        assertEquals("[1:30][Video 1][27-03-2025][Over video 1]", Demo.texts(first));
        // The poster loads asynchronously, so the test polls until the row's ImageView holds a
        // drawable.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ((ImageView) first.findViewById(R.id.row_video_image)).getDrawable() != null;
            }
        });
        final RecyclerView list = (RecyclerView) videos.findViewById(R.id.video_list);
        // The first page holds 20 of the 25 videos; the adapter also counts one loading row at the
        // end, hence the minus one.
        assertEquals(20, list.getAdapter().getItemCount() - 1); // and the loading row
        // the divider fills the gap above each row but the first
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // The fragment's divider field is read directly, since the test shares the fragment's
        // package.
        Drawable divider = fragment.mDivider;
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(last.getTop(), divider.getBounds().bottom);
        assertEquals(last.getTop() - divider.getIntrinsicHeight(), divider.getBounds().top);
        assertFalse(Demo.texts(list).contains("Geen video van 1592")); // the newest, in another section
        // Each poll scrolls to the loading row, which asks for the next page; the loop ends once
        // Video 25, the oldest and last of the 5 on page two, is bound.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return Demo.texts(list).contains("[Video 25]");
            }
        });
    }

    @Test
    public void tapAsksForLoginFirstAndOpensTheVideoAfterIt() throws Exception {
        // Two videos and no extra article; the server handle is kept for logging in later.
        StandInServer server = StandIn.start("articles.json", videos(2, null));
        DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        View videos = Demo.openTab(main, 3, DFTVideoFragment.class).getView();
        // A tap while logged out must start the login activity for a result rather than the detail
        // screen.
        Demo.awaitRow(videos, "Video 2").performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DFTLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The user is logged in on the server before the login result is delivered.
        StandIn.logIn(server);
        // RESULT_OK with the "userlogged" extra marks the login as done; the fragment must then
        // open the video that was tapped, Video 2.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("userlogged", true));
        assertEquals("Video 2", openedVideo(main).getTitle());
        // Once logged in, a tap opens the detail screen at once; openedVideo fails if another
        // login activity was started instead.
        Demo.awaitRow(videos, "Video 1").performClick();
        assertEquals("Video 1", openedVideo(main).getTitle());
    }

    @Test
    public void aStockRowGivenBackToTheListEndsItsStockRequests() throws Exception {
        // Two sections; the one article's main section is changed to 3301, the section under
        // /beurs/, so its row is shown as a stock row.
        StandIn.start("sections.json", "[{\"id\":1592,\"name\":\"Video\",\"path\":\"/video/\"},"
                + "{\"id\":3301,\"name\":\"JP9900001000\",\"path\":\"/beurs/\"}]",
                "articles.json", videos(1, null).replace("\"mainSection\":1592", "\"mainSection\":3301"));
        DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        View videos = Demo.openTab(main, 3, DFTVideoFragment.class).getView();
        View row = Demo.awaitRow(videos, "Kanto Motors");
        ((RecyclerView) videos.findViewById(R.id.video_list)).setAdapter(null);
        assertFalse(Demo.texts(row).contains("Kanto Motors"));
    }

    @Test
    public void failedLoadShowsTheVideosErrorDialog() throws Exception {
        // No files: the server answers with its defaults.
        StandInServer server = StandIn.start();
        DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        // Stopping only after the main screen is set up makes just the tab's own requests fail.
        server.stop(); // the setting still points at it: the requests are refused
        final Fragment videos = Demo.openTab(main, 3, DFTVideoFragment.class);
        // The error dialog is added to the fragment's child fragment manager under the simple
        // class name; its Dialog exists only once shown, hence the null checks.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                DialogFragment dialog = (DialogFragment) videos.getChildFragmentManager()
                        .findFragmentByTag(DFTDialogFragment.class.getSimpleName());
                return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
            }
        });
        Dialog dialog = ((DialogFragment) videos.getChildFragmentManager()
                .findFragmentByTag(DFTDialogFragment.class.getSimpleName())).getDialog();
        // The body must be the videos-specific error text, not a generic one.
        assertEquals(main.getString(R.string.dialog_error_body_videos),
                ((TextView) dialog.findViewById(R.id.error_dialog_body)).getText().toString());
    }

    /**
     * Returns the video handed to the detail screen, unwrapped with Parceler from the extra
     * "DFTVideoDetailActivity:BUNDLE_DATA"; fails if no activity was started or it is not
     * DFTVideoDetailActivity.
     */
    private static DFTVideo openedVideo(DFTMainActivity main) {
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DFTVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Parcels.unwrap(detail.getParcelableExtra("DFTVideoDetailActivity:BUNDLE_DATA"));
    }

    /** Articles of section 1592 with one video each, newest first, after the extra article given. */
    private static String videos(int count, String extra) {
        // A null extra adds nothing; otherwise it comes first, followed by a comma.
        StringBuilder json = new StringBuilder("[").append(extra == null ? "" : extra + ",");
        // Article i gets uid 5000 + i, video uid 9000 + i, duration "i:30" and publish day 28 - i
        // of March 2025, so i = 1 is the 27th and i = 25 the 3rd; file and poster paths are
        // relative to the server.
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("{\"uid\":").append(5000 + i).append(",\"mainSection\":1592,\"sections\":[1592],")
                    .append("\"title\":\"Artikel ").append(i).append("\",\"summary\":\"s\",\"body\":\"<p>b</p>\",\"authors\":[],\"tags\":[],")
                    .append("\"publishDate\":\"2025-03-").append(String.format("%02d", 28 - i)).append("T10:15:00.000Z\",\"images\":[],")
                    .append("\"videos\":[{\"uid\":").append(9000 + i).append(",\"title\":\"Video ").append(i)
                    .append("\",\"description\":\"<b>Over</b> video ").append(i).append("\",\"duration\":\"").append(i).append(":30\",")
                    .append("\"file\":\"/media/video/").append(i).append(".mp4\",\"poster\":\"/img/video/").append(i).append(".png\"}]}");
        }
        return json.append("]").toString();
    }
}
