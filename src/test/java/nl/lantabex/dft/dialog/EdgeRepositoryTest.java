/*
 * Before each test the StandIn server serves two video articles from articles.json: uid 1 in
 * section 901 and uid 2 in section 902. The tests check EdgeRepository in four ways. Section loads
 * started together each get their own article. Identical category requests in flight share one
 * result, which stays in memory after the server stops. A request with a cursor is not answered
 * from memory. A single article is kept after its first fetch, and an unknown id errors.
 */
package nl.lantabex.dft.dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.models.graphql.ArticleQueries;
import rx.observers.TestSubscriber;

import static nl.lantabex.dft.StandIn.answer;
import static nl.lantabex.dft.StandIn.subscribe;
import static nl.lantabex.dft.StandIn.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Article lists and single articles over GraphQL: request sharing, memory cache, errors. */
public class EdgeRepositoryTest extends AppTest {

    @Before
    public void serveArticles() throws Exception {
        StandIn.start("articles.json", "[" + video(1, 901, "Video één", "2026-12-17T08:00:00.000Z") + ","
                + video(2, 902, "Video twee", "2026-12-16T08:00:00.000Z") + "]");
    }

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void videoSectionsLoadedTogetherEachGetTheirOwnVideos() throws Exception {
        EdgeRepository repository = new EdgeRepository();
        // Both loads are subscribed before either is answered, so they are in flight at the same
        // time.
        TestSubscriber<List<DFTEdge>> first = subscribe(repository.getEdgesForSection("901", query(901), null));
        TestSubscriber<List<DFTEdge>> second = subscribe(repository.getEdgesForSection("902", query(902), null));
        answer(first).assertNoErrors();
        answer(second).assertNoErrors();
        // Section 901 gets uid 1 and section 902 gets uid 2, so neither load received the other's
        // result.
        assertEquals(Integer.valueOf(1), first.getOnNextEvents().get(0).get(0).getNode().getUid());
        DFTNode node = second.getOnNextEvents().get(0).get(0).getNode();
        assertEquals(Integer.valueOf(2), node.getUid());
        DFTVideo video = (DFTVideo) node.getVideoEdge().getVideos().get(0);
        // The video's timestamp is expected to equal its article's publish date.
        assertEquals(node.getPublishDate(), video.getTimestamp());
    }

    @Test
    public void aLoadingListIsSharedThenKeptInMemoryButNotForANextPage() throws Exception {
        EdgeRepository repository = new EdgeRepository();
        TestSubscriber<List<DFTEdge>> first = subscribe(repository.getEdgesByCategory("video", query(901), null));
        TestSubscriber<List<DFTEdge>> second = subscribe(repository.getEdgesByCategory("video", query(901), null));
        answer(first);
        // assertSame proves the second subscriber received the very list the first load produced,
        // not a second copy.
        assertSame(first.getOnNextEvents().get(0), answer(second).getOnNextEvents().get(0));
        StandIn.stop();
        // With the server stopped, the same request still yields uid 1, so it came from memory.
        assertEquals(Integer.valueOf(1), values(repository.getEdgesByCategory("video", query(901), null)).get(0).get(0).getNode().getUid());
        // With a cursor the request is not answered from memory and the server is gone, so no
        // value arrives; errors are not checked here.
        answer(subscribe(repository.getEdgesByCategory("video", query(901), "cursor-1"))).assertNoValues();
    }

    @Test
    public void singleArticleIsFetchedOnceAndAMissingOneFails() throws Exception {
        EdgeRepository repository = new EdgeRepository();
        String query = new ArticleQueries.SingleArticleQuery().setArticleId(2).build();
        assertEquals("Video twee", values(repository.getNode("2", query)).get(0).getTeaser().getTitle());
        TestSubscriber<DFTNode> missing = answer(subscribe(repository.getNode("3", new ArticleQueries.SingleArticleQuery().setArticleId(3).build())));
        // Article 3 is not in the served data, so the load errors with this message.
        assertEquals("No article found", missing.getOnErrorEvents().get(0).getMessage());
        StandIn.stop();
        // After the server stops, article 2 still loads, so the first fetch was kept.
        assertEquals(Integer.valueOf(2), values(repository.getNode("2", query)).get(0).getUid());
    }

    private static String query(int section) {
        return new ArticleQueries.DefaultSectionQuery().setSectionId(section).build();
    }

    private static String video(int uid, int section, String title, String date) {
        // Builds one article with one video. Its mainSection and sections both hold the given
        // section, and the video uid is 70 + uid, so uid 2 gets video 72 and the paths
        // /media/video/2.mp4 and /img/video/2.png.
        return "{\"uid\":" + uid + ",\"mainSection\":" + section + ",\"sections\":[" + section + "],\"title\":\"" + title
                + "\",\"summary\":\"s\",\"body\":\"<p>b</p>\",\"authors\":[],\"tags\":[],\"publishDate\":\"" + date
                + "\",\"images\":[],\"videos\":[{\"uid\":" + (70 + uid) + ",\"title\":\"" + title + "\",\"description\":\"d\","
                + "\"duration\":\"1:00\",\"file\":\"/media/video/" + uid + ".mp4\",\"poster\":\"/img/video/" + uid + ".png\"}]}";
    }
}
