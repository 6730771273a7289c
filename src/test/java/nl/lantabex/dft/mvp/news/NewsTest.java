/*
 * Exercises the news tab of DFTMainActivity against article lists that StandIn serves: the front
 * page's tabs, paging as the list is scrolled, opening an article, pull-to-refresh and a short
 * list. articles builds the JSON each test serves, and openNews switches the bottom navigation to
 * tab 2 and idles the main looper before any list is read. Lists are reached through the child
 * fragments of the fragment in main_framelayout. Every check polls with StandIn.waitFor over the
 * rows currently laid out, since a title counts only once its row is attached.
 */
package nl.lantabex.dft.mvp.news;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.main.MainTest;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildFragment;
import nl.lantabex.dft.ui.custom.DFTBottomNavigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {

    /** Front page articles "Bericht 1" to "Bericht n", the highest number the newest. */
    private static String articles(int count) {
        StringBuilder articles = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            // Article i gets uid i and a publish day of i padded to two digits, all in section
            // 1555. For count 3 the array holds Bericht 1, 2 and 3, with Bericht 3 on the latest
            // day.
            articles.append(i > 1 ? "," : "").append("{\"uid\":").append(i).append(",\"mainSection\":1555,\"sections\":[1555],")
                    .append("\"title\":\"Bericht ").append(i).append("\",\"summary\":\"s\",\"body\":\"<p>b</p>\",\"authors\":[],")
                    .append("\"tags\":[],\"publishDate\":\"2026-12-").append(String.format("%02d", i)).append("T08:00:00.000Z\",\"images\":[]}");
        }
        return articles.append("]").toString();
    }

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void frontPageListsItsArticlesPagesOnAndOpensOne() throws Exception {
        // Twenty-five articles, so reaching Bericht 1 goes through the list's paging.
        StandIn.start("articles.json", articles(25));
        MainTest.logIn();
        DFTMainActivity activity = openNews();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.news_tabs);
        // The news screen is expected to have exactly two tabs, with the front page first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Voorpagina", tabs.getTabAt(0).getText().toString());
        assertEquals("Laatste nieuws", tabs.getTabAt(1).getText().toString());

        RecyclerView list = list(activity, 0);
        // Bericht 23 is the row tapped later, so the test waits for it before scrolling.
        awaitShown(list, "Bericht 23");
        scrollToEnd(list, "Bericht 1");
        // Back at the top, the list must show Bericht 23 again before it is tapped.
        list.scrollToPosition(0);
        awaitShown(list, "Bericht 23");
        item(list, "Bericht 23").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DFTArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // With the newest first, Bericht 25, 24 and 23 sit at 0, 1 and 2, so position 2 is
        // expected for Bericht 23.
        assertEquals(2, detail.getIntExtra(DFTArticleDetailActivity.EXTRA_DATA_POSITION, -1));
        assertEquals(ContentType.FRONT_PAGE.getValue(), detail.getIntExtra(DFTArticleDetailActivity.EXTRA_NEWS_TYPE, -1));
    }

    @Test
    public void pullToRefreshShowsAnArticleAddedOnTheServerAndTheListScrollsToItsEnd() throws Exception {
        // The port is kept so the 26-article list can later be served from the same address.
        int port = StandIn.start("articles.json", articles(25)).getPort();
        DFTMainActivity activity = openNews();
        RecyclerView list = list(activity, 0);
        awaitShown(list, "Bericht 25");
        // Restarting StandIn on the same port swaps in a list with one newer article, Bericht 26.
        StandIn.start(port, "articles.json", articles(26));
        ((DFTNewsChildFragment) news(activity).getChildFragmentManager().getFragments().get(0)).onRefresh();
        awaitShown(list, "Bericht 26");
        // Scrolling to the end after the refresh checks that the list still reaches the oldest
        // article.
        scrollToEnd(list, "Bericht 1");
    }

    @Test
    public void aSectionOfThreeArticlesListsAllThree() throws Exception {
        // With only three articles, each title is awaited separately, so a missing one fails the
        // test.
        StandIn.start("articles.json", articles(3));
        RecyclerView list = list(openNews(), 0);
        awaitShown(list, "Bericht 3");
        awaitShown(list, "Bericht 2");
        awaitShown(list, "Bericht 1");
    }

    private static DFTMainActivity openNews() {
        DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        ((DFTBottomNavigation) activity.findViewById(R.id.home_bottom_navigation)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Scrolls on, letting the list page on, until the row with the title shows. */
    private static void scrollToEnd(final RecyclerView list, final String title) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Each poll jumps to the last adapter position, letting the list load on, so the
                // item count can grow before the next poll.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return item(list, title) != null;
            }
        });
    }

    private static void awaitShown(final RecyclerView list, final String title) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return item(list, title) != null;
            }
        });
    }

    /** The shown row of the list holding the title, or null. */
    private static View item(RecyclerView list, String title) {
        // Only children currently attached to the RecyclerView are searched, so a row that is off
        // screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.teaser_title);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Fragment news(DFTMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
    }

    private static RecyclerView list(DFTMainActivity activity, int tab) {
        // Index 0 of the child fragment list is read as the front page; getView is null until that
        // fragment has created its view.
        return (RecyclerView) news(activity).getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.news_recyclerview);
    }
}
