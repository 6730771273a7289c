/*
 * Serves a bootstrap feed.json from a StandIn server for the whole class, then checks what the
 * application object sets up and which screen the splash opens next. The splash tests read the
 * started activities in order. A first run must open onboarding and then main. Once the onboarding
 * flag is set, main must open alone.
 */
package nl.lantabex.dft;

import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import dftserver.StandInServer;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.onboarding.DFTOnboardingActivity;
import nl.lantabex.dft.mvp.onboarding.OnboardingModelImpl;
import nl.lantabex.dft.mvp.splash.DFTSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    private static StandInServer server;

    @BeforeClass
    public static void serveFeed() throws Exception {
        // The feed sets a bootstrap type, a sponsor image path, spotX off and a text colour. The
        // tests check the server-derived URLs the app keeps.
        server = StandIn.start("feed.json", "{\"type\":\"bootstrap\",\"sponsor\":{\"image\":\"/img/sponsor-test-320x80.png\"},"
                + "\"sdk\":{\"spotX\":false},\"stylesheet\":{\"textColor\":\"#101010\"}}");
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void applicationBuildsItsGraphAndSetsUpItsParts() {
        DFTApplication app = (DFTApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getComponent());
        assertNotNull(app.httpClient);
        assertNotNull(app.stockQuoteRepository);
        // Two calls must yield one instance.
        assertSame(Picasso.with(app), Picasso.with(app));
        // The SpotX VAST search URL is expected as the server's base URL plus /vast/2.0/.
        assertEquals(server.getBaseUrl() + "/vast/2.0/", app.getSharedPreferences("SPOTX_SETTINGS", 0)
                .getString("spot_market_request.vast_search_url", null));
    }

    @Test
    public void splashAppliesTheFeedThenOpensOnboardingOverMain() throws Exception {
        Robolectric.buildActivity(DFTSplashActivity.class).setup();
        final UserPreferences preferences = new UserPreferences();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // The bootstrap API URL becoming the server's /graphql/ address marks the feed as
                // applied.
                return (server.getBaseUrl() + "/graphql/").equals(preferences.getBootstrapApiUrl());
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity returns intents in start order, so first and second keep that
        // order.
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DFTOnboardingActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(DFTMainActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void splashOpensMainOnceOnboardingWasShown() {
        // Marking onboarding as seen under OnboardingModelImpl.TAG should leave main as the only
        // next screen.
        new UserPreferences().setKeyFlag(OnboardingModelImpl.TAG);
        Robolectric.buildActivity(DFTSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DFTMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
