/*
 * Checks that DFTApplication tracks the current activity and closes the quote WebView only when no
 * activity has been restarted within five seconds of the last stop. The first stop is followed by
 * a restart after 3 s, so the page must still show the quote URL 6 s later. The second stop has no
 * restart, so after 6 s the page must have loaded about:blank.
 */
package nl.lantabex.dft.callbacks;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.stock.StockQuoteRepositoryTest;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.mvp.splash.DFTSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The app knows its current activity; the quote page closes five seconds after the last activity stops. */
public class ActivityLifecycleTrackerTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void currentActivityIsKnownAndTheQuotePageClosesWhenTheAppIsIdle() throws Exception {
        StandIn.start();
        DFTApplication app = (DFTApplication) RuntimeEnvironment.getApplication();
        ActivityController<DFTSplashActivity> controller = Robolectric.buildActivity(DFTSplashActivity.class).setup();
        // After setup the splash activity is the one the application reports as current.
        assertSame(controller.get(), app.getActivity());
        // The WebView is the one the quote repository built through the StockQuoteRepositoryTest
        // helpers, so the application's close acts on this instance.
        WebView page = StockQuoteRepositoryTest.webView(StockQuoteRepositoryTest.repository());
        String quotePage = ApiUrl.API_VWD_QUOTECAST_URL.toString();

        controller.pause().stop();
        assertFalse(app.hasActivity());
        // 3 s is inside the 5 s delay, so the restart below comes before any close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The quote URL is still loaded after 3 + 6 s in total, which shows the restart cancelled
        // the pending close.
        assertEquals(quotePage, shadowOf(page).getLastLoadedUrl());

        controller.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // With no restart, 6 s is past the 5 s delay, so the page was blanked.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }
}
