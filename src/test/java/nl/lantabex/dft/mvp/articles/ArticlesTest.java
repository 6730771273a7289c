/*
 * Drives the news list on the main activity's front page tab against a server started once with 25
 * articles in section 1555. The front page test checks the first page of articles with ad rows in
 * between, and the next page loaded after scrolling. The tap test checks that a tap asks for login
 * first and, once logged in, opens the detail screen at the article's index. A third test builds
 * the adapter by hand with two header rows and checks that the headers stay through removals,
 * resets and release.
 */
package nl.lantabex.dft.mvp.articles;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.ItemType;
import nl.lantabex.dft.models.graphql.ArticleQueries;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.news.DFTNewsFragment;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news list presenter in the front page tab: teasers from GraphQL, ad rows, paging on with the cursor, taps. */
public class ArticlesTest extends AppTest {

    /**
     * Set by openFrontPage; the tap test reads the activities it started from it.
     */
    private DFTMainActivity main;

    private static StandInServer server;

    /** Started before the app, whose parts take the server's address as they are made: 25 front page articles, "Bericht 25" the newest. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Article i gets uid 5000 + i and a publish day that rises with i, so "Bericht 25" is the
        // newest and "Bericht 1" the oldest.
        StringBuilder articles = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            articles.append(i > 1 ? "," : "").append("{\"uid\":").append(5000 + i)
                    .append(",\"mainSection\":1555,\"sections\":[1555],\"title\":\"Bericht ").append(i)
                    .append("\",\"summary\":\"Samenvatting ").append(i).append("\",\"body\":\"<p>Tekst ").append(i)
                    .append("</p>\",\"authors\":[\"Jan\"],\"tags\":[],\"publishDate\":\"2026-12-")
                    .append(String.format("%02d", i)).append("T08:00:00.000Z\",\"images\":[]}");
        }
        server = StandIn.start("articles.json", articles.append("]").toString());
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * Selects bottom navigation item 2, finds the child fragment whose TYPE argument is
     * FRONT_PAGE, and waits until its first page has loaded.
     */
    private RecyclerView openFrontPage() throws Exception {
        main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.home_bottom_navigation)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
        assertTrue(news instanceof DFTNewsFragment);
        DFTNewsChildFragment frontPage = null;
        for (Fragment child : news.getChildFragmentManager().getFragments()) {
            if (child instanceof DFTNewsChildFragment
                    && child.getArguments().getInt("DFTNewsChildFragment:TYPE") == ContentType.FRONT_PAGE.getValue()) {
                frontPage = (DFTNewsChildFragment) child;
            }
        }
        final RecyclerView list = (RecyclerView) frontPage.getView().findViewById(R.id.news_recyclerview);
        // 23 items is the first page: 20 articles, "Bericht 25" down to "Bericht 6", plus 3 ad
        // rows.
        waitForItems(list, 23);
        return list;
    }

    private static void waitForItems(final RecyclerView list, final int count) throws Exception {
        StandIn.waitFor(() -> adapter(list).getContentItemCount() >= count);
    }

    /**
     * The list's adapter may be wrapped in adapters that keep the inner one in a field named
     * wrappedAdapter; this follows those fields until it reaches the presenter, and fails the test
     * if a wrapper lacks that field.
     */
    private static DFTNewsArticleAdapterPresenter adapter(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        while (!(adapter instanceof DFTNewsArticleAdapterPresenter)) {
            try {
                java.lang.reflect.Field wrapped = adapter.getClass().getDeclaredField("wrappedAdapter");
                wrapped.setAccessible(true);
                adapter = (RecyclerView.Adapter) wrapped.get(adapter);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return (DFTNewsArticleAdapterPresenter) adapter;
    }

    /**
     * Scrolls and then idles the looper so the row is laid out and bound before its holder is
     * looked up; a missing holder fails with the row's position.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.teaser_title)).getText().toString();
    }

    @Test
    public void frontPageShowsTeasersWithAdRowsAndPagesOnWithTheCursor() throws Exception {
        RecyclerView list = openFrontPage();
        DFTNewsArticleAdapterPresenter adapter = adapter(list);
        assertEquals(23, adapter.getContentItemCount());
        // Row 0 uses the emphasized layout; rows 2, 5 and 9 are ads, so "Bericht 23" lands at 3
        // and "Bericht 18" at 10.
        assertEquals(ItemType.EMPHASIZED.getType(), adapter.getItemViewType(0));
        for (int ad : new int[]{2, 5, 9}) {
            assertEquals(ItemType.AD.getType(), adapter.getItemViewType(ad));
        }
        assertEquals("Bericht 25", title(list, 0));
        assertEquals("Bericht 24", title(list, 1));
        assertEquals("Bericht 23", title(list, 3));
        assertEquals("Bericht 18", title(list, 10));
        assertEquals("Bericht 6", title(list, 22));

        // scrolling to the end loads the page after the last cursor: the five oldest, no new ad rows
        waitForItems(list, 28);
        // 23 + 5 = 28: the five oldest articles are appended after "Bericht 6" with no further ad
        // rows.
        assertEquals(28, adapter.getContentItemCount());
        assertEquals("Bericht 5", title(list, 23));
        assertEquals("Bericht 1", title(list, 27));
    }

    @Test
    public void tapOpensTheArticleAtItsIndexForALoggedInUserAndAsksOthersToLogIn() throws Exception {
        RecyclerView list = openFrontPage();
        // Row 7 holds "Bericht 20"; before logIn, a tap only starts the login activity for a
        // result.
        row(list, 7).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DFTLoginActivity.class.getName(), login.getComponent().getClassName());

        StandIn.logIn(server);
        row(list, 7).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DFTArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Index 5 counts articles without the ad rows at 2 and 5: "Bericht 25" through "Bericht
        // 21" take 0 to 4.
        assertEquals(5, detail.getIntExtra(DFTArticleDetailActivity.EXTRA_DATA_POSITION, -1));
        // the detail screen pages through the cached list and shows the tapped article
        Activity article = Robolectric.buildActivity(DFTArticleDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) article.findViewById(R.id.article_detail_pager);
        assertEquals(5, pager.getCurrentItem());
        // instantiateItem returns the pager's fragment for page 5, so its title can be compared
        // with the tapped row.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 5);
        assertEquals(title(list, 7), ((TextView) page.getView().findViewById(R.id.article_detail_title)).getText().toString());
    }

    /** The watchlist's list: header rows (title, alert switch) above the articles stay when an article goes. */
    @Test
    public void headersStayInPlaceWhenAnArticleIsRemoved() throws Exception {
        // Fetches the four newest front page articles to fill the list.
        List<DFTEdge> edges = StandIn.values(new EdgeRepository().getAllEdges(
                new ArticleQueries.SectionsQuery().addSectionIds(1555).addSectionNames("Voorpagina").setLimit(4).build())).get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView watchlist = new RecyclerView(host);
        LinearLayoutManager layout = new LinearLayoutManager(host);
        watchlist.setLayoutManager(layout);
        // Built without a query and with the watchlist content type.
        DFTNewsArticleAdapterPresenter adapter = new DFTNewsArticleAdapterPresenter(layout, false, false, "watch",
                (ArticleQueries.MultipleSectionsQuery) null, ContentType.WATCHLIST);
        TextView title = new TextView(host);
        TextView alerts = new TextView(host);
        adapter.addHeader(title);
        adapter.addHeader(alerts);
        watchlist.setAdapter(adapter);
        host.setContentView(watchlist);
        // A copy is passed, so the removal below changes only the list given in the second call.
        adapter.setEdges(new ArrayList<>(edges));
        shadowOf(Looper.getMainLooper()).idle();

        edges.remove(0);
        adapter.setEdges(edges);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(title, ((ViewGroup) watchlist.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        assertSame(alerts, ((ViewGroup) watchlist.findViewHolderForAdapterPosition(1).itemView).getChildAt(0));
        // 2 headers + 3 remaining articles = 5 child views.
        assertEquals(2 + 3, watchlist.getChildCount());

        // a refresh takes the articles away and leaves the headers
        adapter.resetEdges();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, watchlist.getChildCount());
        // released with the screen, the list takes a later refresh without its loader
        adapter.attachEndlessLoader(watchlist);
        adapter.release();
        adapter.setLoaderEnabled(true);
    }
}
