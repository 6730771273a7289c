/*
 * Checks the pixel request KruxTracker sends for a read article, through a Recorder started once
 * for the whole class that notes each request's path and query. The first test expects the
 * article's non-empty fields as query parameters and the empty url left out; the second switches
 * the provider flag off and expects no pixel at all.
 */
package nl.lantabex.dft.tracking;

import android.net.Uri;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.enums.AnalyticsProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class KruxTrackerTest extends AppTest {

    /**
     * Shared by both tests; each clears its request list before tracking.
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

    private static DFTEdge article(String json) {
        return DFTEdge.wrap(new Gson().fromJson(json, DFTNode.class));
    }

    @Test
    public void readArticleFiresThePixelWithItsNonEmptyFields() throws Exception {
        server.requests.clear();
        // The empty url must be dropped rather than sent as an empty _kpa_url.
        KruxTracker.trackArticleRead(article("{\"id\":\"a-17\",\"url\":\"\",\"mainSection\":{\"name\":\"Beurs\"}}"));
        // The pixel goes out asynchronously, so the test polls the recorded requests.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return server.find("/pixel.gif?") != null;
            }
        });
        Uri pixel = Uri.parse(server.find("/pixel.gif?"));
        assertEquals("a-17", pixel.getQueryParameter("_kpa_article_id"));
        assertEquals("Beurs", pixel.getQueryParameter("_kpa_section"));
        assertEquals("Nieuws", pixel.getQueryParameter("_kcp_sc"));
        assertEquals("DFT Android", pixel.getQueryParameter("_kcp_s"));
        assertFalse(pixel.getQueryParameterNames().contains("_kpa_url"));
    }

    @Test
    public void nothingIsSentWhenKruxIsSwitchedOff() throws Exception {
        // The flag stays off after this test for the rest of the class.
        new UserPreferences().setFlag(AnalyticsProvider.KRUX.getType(), false);
        server.requests.clear();
        KruxTracker.trackArticleRead(article("{\"id\":\"a-18\"}"));
        // No request is expected to wait for, so a fixed pause gives a stray pixel time to arrive.
        Thread.sleep(500);
        assertNull(server.find("/pixel.gif"));
    }
}
