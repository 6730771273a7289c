/*
 * Exercises the video detail activity with and without the SpotX pre-roll. Before each test the
 * SpotX SDK's static session is cleared and re-initialised for this test's application, and its
 * pending ad queue is emptied, so ad state from one test does not reach the next. open() puts a
 * parsed DFTVideo, whose URL points at the local server, into the launch intent. player() reads
 * the VideoView through its Robolectric shadow, and press() clicks a button of the error dialog.
 * The tests cover the ad playing before the video, the error dialog's retry and close buttons, and
 * back on a screen started without a video.
 */
package nl.lantabex.dft.mvp.detail.video;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.brarevio.api.SpotX;
import com.brarevio.v3.view.SpotXActivity;
import com.brarevio.video.VideoAdView;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.util.Date;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.tracking.SpotXAds;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video screen: the SpotX pre-roll when the flag is on, else the video itself; the error dialog. */
public class VideoDetailTest extends AppTest {

    /**
     * Set by open() so the assertions compare against the exact URL the video was built with.
     */
    private String videoUrl;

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

    /** SpotX keeps its session and its queue of breaks in statics: bind them to this test's application, as at app start. */
    @Before
    public void initSpotX() throws Exception {
        Field sdk = SpotX.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        // The static field is nulled before SpotXAds.init, so init runs against an empty sdk field
        // rather than one left by an earlier test.
        sdk.set(null, null);
        SpotXAds.init(RuntimeEnvironment.getApplication());
        SpotXActivity.pendingAds.clear();
    }

    private DFTVideoDetailActivity open() throws Exception {
        videoUrl = server.getBaseUrl() + "/media/beursupdate.mp4";
        DFTVideo video = new Gson().fromJson("{\"id\":\"v1\",\"title\":\"Beursupdate\",\"url\":\"" + videoUrl + "\"}", DFTVideo.class);
        // The timestamp is set after parsing because the JSON carries none.
        video.setTimestamp(new Date());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DFTVideoDetailActivity.class)
                .putExtra("DFTVideoDetailActivity:BUNDLE_DATA", Parcels.wrap(video));
        return Robolectric.buildActivity(DFTVideoDetailActivity.class, intent).setup().get();
    }

    private static ShadowVideoView player(DFTVideoDetailActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.videoView));
    }

    @Test
    public void withTheSpotXFlagThePreRollFromTheVastServerPlaysFirst() throws Exception {
        final DFTVideoDetailActivity activity = open();
        // A one-slot array lets the polling lambda hand the started intent out.
        final Intent[] started = new Intent[1];
        StandIn.waitFor(() -> {
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(SpotXActivity.class.getName(), started[0].getComponent().getClassName());
        // While the ad is pending the player has no URI, so the video itself has not started.
        assertNull(player(activity).getVideoURIString());

        // the ad plays to its end; then the video itself
        SpotXActivity ad = Robolectric.buildActivity(SpotXActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoAdView adView = (VideoAdView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        // Firing the ad view's completion listener ends the ad as finished playback would. The
        // video screen must then load its own URL, and the ad activity must finish.
        shadowOf(adView.getVideoView()).getOnCompletionListener().onCompletion(new MediaPlayer());
        StandIn.waitFor(() -> videoUrl.equals(player(activity).getVideoURIString()));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void withoutTheFlagTheVideoPlaysAtOnceAndAnErrorOffersRetryOrClose() throws Exception {
        // With the flag off before open(), no ad activity is started and the URI is set after a
        // single idle.
        new UserPreferences().setFlag("spotX", false);
        DFTVideoDetailActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(videoUrl, player(activity).getVideoURIString());

        // Each onError call makes the screen show its error dialog, which press() then answers.
        player(activity).getOnErrorListener().onError(null, 1, 0);
        // The negative button retries: the player returns to START and the screen stays open.
        press(activity, R.id.negative_button);
        assertEquals(ShadowVideoView.START, player(activity).getCurrentVideoState());
        assertTrue(!activity.isFinishing());

        player(activity).getOnErrorListener().onError(null, 1, 0);
        // The positive button closes the screen.
        press(activity, R.id.positive_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeAnyVideoJustClosesTheScreen() {
        // The intent carries no video extra, so back must still finish the screen even though no
        // video was ever loaded.
        DFTVideoDetailActivity activity = Robolectric.buildActivity(DFTVideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DFTVideoDetailActivity.class)).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void press(DFTVideoDetailActivity activity, int button) {
        // Idling first lets the dialog fragment be added; it is found by the simple class name of
        // DFTDialogFragment, used as its tag. The second idle runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DFTDialogFragment.class.getSimpleName())).getDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
