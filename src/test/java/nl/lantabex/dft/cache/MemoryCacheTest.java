/*
 * Checks the memory cache's lifetimes by loading once from the StandIn server, stopping the server
 * and then advancing the main looper's clock. Within a lifetime a repeat load is answered from
 * memory; after it, the load goes to the stopped server and errors. The cache package is
 * instrumented so that its clock reads follow Robolectric's clock, which idleFor moves. A second
 * test checks that clearNodes empties the node cache.
 */
package nl.lantabex.dft.cache;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.graphql.ArticleQueries;

import static nl.lantabex.dft.StandIn.answer;
import static nl.lantabex.dft.StandIn.subscribe;
import static nl.lantabex.dft.StandIn.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loaded lists stay in memory for a while: movers one minute, article lists five (the cache reads the device clock). */
@Config(instrumentedPackages = "nl.lantabex.dft.cache")
public class MemoryCacheTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void moversAreKeptAMinuteAndArticleListsFiveMinutes() throws Exception {
        StandIn.start();
        EdgeRepository articles = new EdgeRepository();
        WatchlistRepository markets = new WatchlistRepository();
        // The query is built once and reused so that every later call asks for exactly the same
        // article list.
        String query = new ArticleQueries.SectionsQuery().addSectionIds(2008).addSectionNames("NL").build();
        int count = values(articles.getAllEdges(query)).get(0).size();
        String top = values(markets.getMarketMovers()).get(0).getTop5().get(0).getName();
        StandIn.stop();

        // 50 s is still inside the one-minute movers lifetime, so the same top mover comes back
        // with no server.
        idle(Duration.ofSeconds(50));
        assertEquals(top, values(markets.getMarketMovers()).get(0).getTop5().get(0).getName());
        // Now 50 + 20 = 70 s: movers have expired and their reload errors, while the article list,
        // at 70 of 300 s, is still served.
        idle(Duration.ofSeconds(20));
        assertFalse(answer(subscribe(markets.getMarketMovers())).getOnErrorEvents().isEmpty());
        assertEquals(count, values(articles.getAllEdges(query)).get(0).size());
        // 70 s + 4 min = 310 s, past the five-minute article lifetime, so the article load now
        // errors too.
        idle(Duration.ofMinutes(4));
        assertFalse(answer(subscribe(articles.getAllEdges(query))).getOnErrorEvents().isEmpty());
    }

    @Test
    public void clearedNodesAreNoLongerServed() {
        MemoryCache cache = new MemoryCache();
        cache.cacheNode(CacheKey.forKey("4210101"), new DFTNode());
        cache.clearNodes();
        // isEmpty() emits one boolean once the load completes, so true means nothing was served
        // for the cleared key.
        assertTrue(cache.loadNode(CacheKey.forKey("4210101")).isEmpty().toBlocking().single());
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
