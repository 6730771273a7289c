/*
 * Checks the SpotX ad integration against a local Recorder server that answers the VAST requests
 * and keeps a list of the requests it gets. SpotXAds.buildRequest fetches a channel's AdGroup. The
 * tests inspect that group and then hand it to SpotXLauncher. playThroughLauncher builds the
 * SpotXActivity that plays the group. waitForRequest polls the recorder until the tracking beacons
 * the player sends arrive. The server is shared by the whole class, so initSpotX resets SpotX's
 * static session and clears the recorded requests before each test.
 */
package nl.lantabex.dft.tracking;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;
import com.brarevio.api.SpotX;
import com.brarevio.v3.view.SpotXActivity;
import com.brarevio.v3.view.SpotXLauncher;
import com.brarevio.video.VideoAdView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpotXAdsTest extends AppTest {

    /**
     * Shared by every test in the class: it is started once in startServer and stopped in
     * stopServer. Requests from earlier tests stay in it until initSpotX clears them.
     */
    private static Recorder server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Recorder.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** SpotX keeps its session in a static: bind it to this test's application, as at app start. */
    @Before
    public void initSpotX() throws Exception {
        // Sets SpotX's private static sdk field to null through reflection, so that the init below
        // builds a fresh session instead of keeping one bound to an earlier test's application.
        Field sdk = SpotX.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        sdk.set(null, null);
        SpotXAds.init((Application) RuntimeEnvironment.getApplication());
        // Cleared after init, so that requests sent during init don't count in the request checks,
        // such as the try count in the broken-answer test.
        server.requests.clear();
    }

    @Test
    public void requestFetchesTheChannelsVastAdFromTheServer() throws Exception {
        // fetchByCount gives a result that is waited for at most 10 seconds, so a missing answer
        // fails the test instead of hanging it.
        AdGroup group = SpotXAds.buildRequest("85394").fetchByCount(1).get(10, TimeUnit.SECONDS);
        assertEquals(1, group.ads.size());
        assertEquals("DFT Beleggersdag", group.ads.get(0).name);
        assertEquals(15.0, group.totalDuration, 0);
        // The recorded request is parsed as a Uri to read its query parameters: the app's package
        // name must be sent as app[bundle], and a player width must be sent too.
        Uri request = Uri.parse(server.find("/vast/2.0/85394?"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), request.getQueryParameter("app[bundle]"));
        assertNotNull(request.getQueryParameter("player_width"));
    }

    @Test
    public void answerThatIsNoVastGivesAnEmptyGroupAfterTheRetries() throws Exception {
        server.answer("/vast/2.0/broken", "text/html", "<html><body>maintenance</body></html>");
        // The retry setting is written before the fetch. With 1 retry, the first try plus one
        // retry make the 2 requests counted below.
        RuntimeEnvironment.getApplication().getSharedPreferences("SPOTX_SETTINGS", 0).edit().putInt("sab.loader_retries", 1).commit();
        AdGroup group = SpotXAds.buildRequest("broken").fetchByCount(1).get(10, TimeUnit.SECONDS);
        assertEquals(0, group.ads.size());
        int tries = 0;
        // Counts only the requests for the broken path, so other requests recorded in the meantime
        // don't change the total.
        for (String request : server.requests) {
            tries += request.startsWith("/vast/2.0/broken") ? 1 : 0;
        }
        assertEquals(2, tries);
    }

    @Test
    public void wrapperIsFollowedAndItsBeaconsJoinTheInlineAd() throws Exception {
        // A VAST wrapper that points at /vast/2.0/inner. Its own impression and start beacons must
        // still be sent when the inline ad it leads to plays.
        server.answer("/vast/2.0/wrapped", "application/xml", "<VAST version=\"2.0\"><Ad id=\"w\"><Wrapper>"
                + "<AdSystem>x</AdSystem><VASTAdTagURI>{base}/vast/2.0/inner</VASTAdTagURI>"
                + "<Impression>{base}/vast/event?type=wrapper-impression&amp;cb=[CACHEBUSTING]</Impression><Creatives><Creative><Linear>"
                + "<TrackingEvents><Tracking event=\"start\">{base}/vast/event?type=wrapper-start</Tracking>"
                + "</TrackingEvents></Linear></Creative></Creatives></Wrapper></Ad></VAST>");
        AdGroup group = SpotXAds.buildRequest("wrapped").fetchByCount(1).get(10, TimeUnit.SECONDS);
        assertEquals(1, group.ads.size());
        assertEquals("DFT Beleggersdag", group.ads.get(0).name);
        assertNotNull(server.find("/vast/2.0/inner"));
        playThroughLauncher(group);
        // The beacons are awaited rather than asserted at once, since they arrive while the ad
        // plays.
        waitForRequest("/vast/event?type=wrapper-start");
        waitForRequest("/vast/event?type=wrapper-impression");
        // The regex needs the cb value to end the URL and to be exactly eight digits, so the
        // [CACHEBUSTING] macro must have been replaced.
        assertTrue(server.find("/vast/event?type=wrapper-impression").matches(".*&cb=\\d{8}"));
    }

    @Test
    public void launcherPlaysTheAdFiresItsBeaconsAndClosesAtTheEnd() throws Exception {
        AdGroup group = SpotXAds.buildRequest("85394").fetchByCount(1).get(10, TimeUnit.SECONDS);
        VideoAdView view = playThroughLauncher(group);
        assertEquals(server.getBaseUrl() + "/media/ads/85394.mp4",
                shadowOf(view.getVideoView()).getVideoPath());
        for (String event : new String[]{"impression", "start", "creativeView"}) {
            waitForRequest("/vast/event?channel=85394&type=" + event);
        }
        // The ad is 15 s long, as the first test asserts. Seeking to 8 s passes the midpoint at
        // 7.5 s and the first quartile at 3.75 s, but not the third quartile at 11.25 s.
        view.getVideoView().seekTo(8000);
        waitForRequest("/vast/event?channel=85394&type=midpoint");
        assertNotNull(server.find("/vast/event?channel=85394&type=firstQuartile"));
        assertNull(server.find("/vast/event?channel=85394&type=thirdQuartile"));
        // Drives completion by hand through the shadow's listener, with a new MediaPlayer as the
        // argument, rather than waiting for playback to end.
        shadowOf(view.getVideoView()).getOnCompletionListener().onCompletion(new MediaPlayer());
        waitForRequest("/vast/event?channel=85394&type=complete");
        assertTrue(((Activity) view.getContext()).isFinishing());
    }

    @Test
    public void adPausesAndResumesWithItsActivityAfterAnotherActivityEnds() throws Exception {
        AdGroup group = SpotXAds.buildRequest("85394").fetchByCount(1).get(10, TimeUnit.SECONDS);
        VideoAdView view = playThroughLauncher(group);
        // Another activity runs its whole life and ends first. The ad view must still pause and
        // resume with its own activity after that.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause((Activity) view.getContext());
        assertFalse(view.getVideoView().isPlaying());
        instrumentation.callActivityOnResume((Activity) view.getContext());
        assertTrue(view.getVideoView().isPlaying());
    }

    @Test
    public void launcherStartsFromTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty group is enough here, as only the started intent and the pending queue are
        // checked.
        AdGroup group = new AdGroup(null, new ArrayList<Ad>());
        SpotXLauncher.start(app, group);
        // An application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // poll also takes the group off the static queue, so it can't reach a later test's
        // SpotXActivity.
        assertSame(group, SpotXActivity.pendingAds.poll());
    }

    /**
     * Robolectric only records the activity that start asks for, so the test checks the recorded
     * intent and then builds SpotXActivity itself. That activity gets no intent, so it has to find
     * the group through the queue that start fills. The ad view is the first child of the content
     * view.
     */
    private static VideoAdView playThroughLauncher(AdGroup group) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpotXLauncher.start(host, group);
        assertEquals(SpotXActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        SpotXActivity activity = Robolectric.buildActivity(SpotXActivity.class).setup().get();
        return (VideoAdView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Repeats the lookup through StandIn.waitFor until a matching request is recorded. prefix is
     * final so the anonymous Callable can read it.
     */
    private static void waitForRequest(final String prefix) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return server.find(prefix) != null;
            }
        });
    }
}
