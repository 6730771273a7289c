/*
 * Seeds SharedPrefsCache with one bootstrap item and serves a different one as feed.json. It then
 * checks that getArticles emits the saved item first, then the fresh one, and saves the fresh one.
 * The saved JSON gives an absolute imageURL and the served JSON a relative image path, and both
 * come back through getImageUrl.
 */
package nl.lantabex.dft.dialog;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.cache.SharedPrefsCache;
import nl.lantabex.dft.models.FeedItem;
import rx.observers.TestSubscriber;

import static nl.lantabex.dft.StandIn.subscribe;
import static nl.lantabex.dft.StandIn.values;
import static org.junit.Assert.assertEquals;

/** The bootstrap feed: the copy saved by the last start comes first, then the fresh one, which is saved. */
public class ArticleRepositoryTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void savedFeedComesFirstThenTheFreshOneIsShownAndSaved() throws Exception {
        StandInServer server = StandIn.start("feed.json",
                "{\"type\":\"bootstrap\",\"sponsor\":{\"image\":\"/img/fresh.png\"},\"sdk\":{\"spotX\":true},\"stylesheet\":{}}");
        new SharedPrefsCache().cacheBootstrap(new Gson().fromJson(
                "{\"type\":\"bootstrap\",\"sponsor\":{\"imageURL\":\"http://saved/sponsor.png\"}}", FeedItem.class));
        final TestSubscriber<FeedItem> feed = subscribe(new ArticleRepository().getArticles());
        // Waits for completion so that both emissions have arrived before counting.
        StandIn.waitFor(() -> !feed.getOnCompletedEvents().isEmpty());
        List<FeedItem> items = feed.getOnNextEvents();
        // Exactly two items: one from the saved copy, one from the server.
        assertEquals(2, items.size());
        assertEquals("http://saved/sponsor.png", items.get(0).getSponsor().getImageUrl());
        // The relative /img/fresh.png path is expected to be prefixed with the server's base URL.
        String fresh = server.getBaseUrl() + "/img/fresh.png";
        assertEquals(fresh, items.get(1).getSponsor().getImageUrl());
        // A new cache instance reads the fresh item back, so getArticles saved it.
        assertEquals(fresh, values(new SharedPrefsCache().loadBootstrap()).get(0).getSponsor().getImageUrl());
    }
}
