/*
 * Runs the GraphQL queries built by ArticleQueryFactory and ArticleQueries through EdgeRepository
 * against a server that StandIn starts with a given articles.json. The market report test checks
 * that one article is picked per region and that image sizes follow the screen. The watchlist test
 * checks which section ids end up in the query.
 */
package nl.lantabex.dft.models.graphql;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.mvp.splash.DFTSplashActivity;
import nl.lantabex.dft.utils.ArticleQueryFactory;
import nl.lantabex.dft.utils.DeviceUtils;

import static nl.lantabex.dft.StandIn.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The GraphQL queries the app builds, answered by the stand-in server. */
public class ArticleQueriesTest extends AppTest {

    /**
     * Stops the server after each test, because each test starts its own server with its own
     * articles.
     */
    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void marketReportsAskOneArticlePerRegionWithImagesForHalfTheScreen() throws Exception {
        // Four articles in three sections; section 2008 has two, at hours 08 and 09, so only the
        // later one, "NL nieuw", should come back.
        StandIn.start("articles.json", "[" + article(1, 2008, "NL oud", "08") + "," + article(2, 2008, "NL nieuw", "09") + ","
                + article(3, 2006, "USA", "10") + "," + article(4, 2007, "Azië", "07") + "]");
        DFTSplashActivity activity = Robolectric.buildActivity(DFTSplashActivity.class).setup().get();
        // values(...).get(0) takes the first list the observable emits.
        List<DFTEdge> edges = values(new EdgeRepository().getAllEdges(ArticleQueryFactory.buildMarketReportsQuery(activity))).get(0);
        assertEquals(3, edges.size());
        assertEquals("NL nieuw", edges.get(0).getNode().getTeaser().getTitle());
        assertEquals("Azië", edges.get(2).getNode().getTeaser().getTitle());
        // Thumbnails ask for half the screen width at a 1.778 ratio: for a 1080 pixel screen,
        // width 540 and height (int) (540 / 1.778) = 303.
        int width = DeviceUtils.getScreenWidth(activity) / 2;
        assertTrue(edges.get(1).getNode().getTeaser().getImage().getThumbnail()
                .endsWith("?width=" + width + "&height=" + (int) (width / 1.778)));
    }

    @Test
    public void watchlistNewsAsksForTheSectionsOfTheWatchedStocks() throws Exception {
        StandIn.start("articles.json", "[" + article(1, 3101, "Alfa", "08") + "," + article(2, 3102, "Beta", "09") + ","
                + article(3, 3103, "Gamma", "10") + "]");
        // The second stock has section_id 0, so only sections 3101 and 3102 are queried and
        // "Gamma" in 3103 must not appear.
        Market[] watched = new Gson().fromJson("[{\"id\":1,\"section_id\":3101},{\"id\":2,\"section_id\":0},{\"id\":3,\"section_id\":3102}]",
                Market[].class);
        String query = ArticleQueryFactory.createWatchlistRequest(Arrays.asList(watched)).build();
        List<DFTEdge> edges = values(new EdgeRepository().getArticleEdges("watchlist", query, null)).get(0);
        assertEquals(2, edges.size());
        // "Beta" is published an hour after "Alfa" and comes first.
        assertEquals("Beta", edges.get(0).getNode().getTeaser().getTitle());
        // A zero id is dropped from the query's section list.
        assertTrue(new ArticleQueries.MultipleSectionsQuery().addSectionIds(Arrays.asList(3101, 0, 3102)).build()
                .contains("sectionIds: [3101, 3102]"));
        // With no watched stocks, the query asks for section -1 instead of an empty list.
        assertTrue(ArticleQueryFactory.createWatchlistRequest(Collections.<Market>emptyList()).build().contains("sectionIds: [-1]"));
        assertFalse(new ArticleQueries.MultipleSectionsQuery().hasSectionIds());
    }

    /**
     * Builds one article as JSON with the given section as both its main and only section, an
     * image at /img/<uid>.png, and a publish time at the given hour.
     */
    private static String article(int uid, int section, String title, String hour) {
        return "{\"uid\":" + uid + ",\"mainSection\":" + section + ",\"sections\":[" + section + "],\"title\":\"" + title
                + "\",\"summary\":\"s\",\"body\":\"<p>b</p>\",\"authors\":[],\"tags\":[],\"publishDate\":\"2026-12-18T" + hour
                + ":00:00.000Z\",\"images\":[{\"id\":\"i" + uid + "\",\"file\":\"/img/" + uid + ".png\",\"copyright\":\"c\",\"description\":\"d\"}]}";
    }
}
