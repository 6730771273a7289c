/*
 * Calls the app's repositories and WatchlistInteractor directly and reads the first value each one
 * emits through StandIn.values, against a StandIn server started with one JSON file per test. The
 * tests cover the bootstrap feed with its URLs resolved against the server, a section query that
 * keeps only the asked-for section and orders it newest first, markets with their top and bottom
 * movers, and trading a login ticket for the user. The @After method stops the server.
 */
package nl.lantabex.dft.network;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.ArticleRepository;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.FeedItem;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.models.MarketsResponse;
import nl.lantabex.dft.models.graphql.ArticleQueries;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static nl.lantabex.dft.StandIn.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's four Retrofit interfaces, reached through its own Dagger graph, against the stand-in server. */
public class NetworkTest extends AppTest {

    /**
     * Price figures with the last price filled in; open and previous close are both 10, so a last
     * of 13 rises, 8 falls and 10 stays flat.
     */
    private static final String FIGURES = "\"figures\":{\"last\":%s,\"open\":10,\"high\":12,\"low\":9,\"previousClose\":10,\"volume\":5,\"time\":\"17:35\"}";

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void feedApiLoadsTheBootstrapFeed() throws Exception {
        StandInServer server = StandIn.start("feed.json",
                "{\"type\":\"bootstrap\",\"sponsor\":{\"image\":\"/img/feed-test.png\"},\"sdk\":{\"spotX\":true},\"stylesheet\":{}}");
        // values(...).get(0) is the first item the call emits.
        FeedItem feed = values(new ArticleRepository().getArticles()).get(0);
        // The feed's relative image path must come back prefixed with the server's base URL, and
        // the API base URL must be that base plus /graphql/.
        assertEquals(server.getBaseUrl() + "/img/feed-test.png", feed.getSponsor().getImageUrl());
        assertTrue(feed.getSettings().getSdk().isSpotX());
        assertEquals(server.getBaseUrl() + "/graphql/", feed.getSettings().getUrls().getApiBaseUrl());
    }

    @Test
    public void sectionApiLoadsTheArticlesOfASection() throws Exception {
        // Two articles in section 2008 and one in 2006; the 2008 query with limit 5 must return
        // only the two, the one of 18 December before the one of 17 December.
        StandIn.start("articles.json", "[" + article(1, 2008, "Eerste bericht", "2026-12-17T08:00:00.000Z") + ","
                + article(2, 2008, "Tweede bericht", "2026-12-18T08:00:00.000Z") + ","
                + article(3, 2006, "Elders", "2026-12-18T09:00:00.000Z") + "]");
        String query = new ArticleQueries.SectionsQuery().addSectionIds(2008).addSectionNames("NL").setLimit(5).build();
        List<DFTEdge> edges = values(new EdgeRepository().getAllEdges(query)).get(0);
        assertEquals(2, edges.size());
        assertEquals("Tweede bericht", edges.get(0).getNode().getTeaser().getTitle());
        assertEquals(Integer.valueOf(1), edges.get(1).getNode().getUid());
    }

    @Test
    public void marketsApiLoadsMarketsAndMovers() throws Exception {
        StandIn.start("markets.json", "{\"groups\":[{\"id\":1,\"name\":\"Test Index\",\"code\":\"TI\",\"section_id\":9,"
                + String.format(FIGURES, "11") + ",\"stocks\":["
                + stock(11, "Stijger", "13") + "," + stock(12, "Daler", "8") + "," + stock(13, "Vlak", "10") + "]}]}");
        // One group, "Test Index", with three stocks whose last prices are 13, 8 and 10.
        MarketsResponse markets = values(new WatchlistRepository().getMarkets()).get(0);
        assertEquals("Test Index", markets.getMarkets().get(0).getName());
        assertEquals(3, markets.getMarkets().get(0).getStocks().size());
        // The movers must rank Stijger (13) first among the top five and Daler (8) first among the
        // bottom five.
        MarketMovers movers = values(new WatchlistRepository().getMarketMovers()).get(0);
        assertEquals("Stijger", movers.getTop5().get(0).getName());
        assertEquals("Daler", movers.getBottom5().get(0).getName());
    }

    @Test
    public void sessionApiTradesATicketForTheUser() throws Exception {
        StandInServer server = StandIn.start("accounts.json",
                "{\"users\":[{\"id\":77,\"displayname\":\"Test Lezer\",\"email\":\"t@dailypaper.example\",\"password\":\"pw\",\"favorites\":[]}]}");
        // Fetches the server's login page and takes the first ticket parameter value from it, up
        // to a quote or an ampersand.
        String page = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/tl/inloggen/").build())
                .execute().body().string();
        Matcher ticket = Pattern.compile("ticket=([^\"&']+)").matcher(page);
        assertTrue(ticket.find());
        // The interactor trades the ticket for a LoginResult, which must name user 77.
        LoginResult user = values(new WatchlistInteractor().fetchUser(ticket.group(1))).get(0);
        assertEquals("Test Lezer", user.getUser().getDisplayName());
        assertEquals(Integer.valueOf(77), user.getUser().getId());
    }

    private static String article(int uid, int section, String title, String date) {
        return "{\"uid\":" + uid + ",\"mainSection\":" + section + ",\"sections\":[" + section + "],\"title\":\"" + title
                + "\",\"summary\":\"s\",\"body\":\"<p>b</p>\",\"authors\":[],\"tags\":[],\"publishDate\":\"" + date + "\",\"images\":[]}";
    }

    private static String stock(int id, String name, String last) {
        // Stock with code "C" plus the id, an ISIN built from the id, section 100 + id, and the
        // shared figures with the given last price.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"code\":\"C" + id + "\",\"isin\":\"NL00000000" + id
                + "\",\"section_id\":" + (100 + id) + "," + String.format(FIGURES, last) + "}";
    }
}
