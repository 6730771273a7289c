package nl.lantabex.dft.mvp.news;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
import nl.lantabex.dft.ui.custom.DFTBottomNavigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StringBuilder articles = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            articles.append(i > 1 ? "," : "").append("{\"uid\":").append(i).append(",\"mainSection\":1555,\"sections\":[1555],")
                    .append("\"title\":\"Bericht ").append(i).append("\",\"summary\":\"s\",\"body\":\"<p>b</p>\",\"authors\":[],")
                    .append("\"tags\":[],\"publishDate\":\"2026-12-").append(String.format("%02d", i)).append("T08:00:00.000Z\",\"images\":[]}");
        }
        StandIn.start("articles.json", articles.append("]").toString());
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void frontPageListsItsArticlesPagesOnAndOpensOne() throws Exception {
        MainTest.logIn();
        final DFTMainActivity activity = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        ((DFTBottomNavigation) activity.findViewById(R.id.home_bottom_navigation)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.news_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Voorpagina", tabs.getTabAt(0).getText().toString());
        assertEquals("Laatste nieuws", tabs.getTabAt(1).getText().toString());

        final RecyclerView list = list(activity, 0);
        awaitShown(list, "Bericht 23");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return item(list, "Bericht 1") != null;
            }
        });
        list.scrollToPosition(0);
        awaitShown(list, "Bericht 23");
        item(list, "Bericht 23").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DFTArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra(DFTArticleDetailActivity.EXTRA_DATA_POSITION, -1));
        assertEquals(ContentType.FRONT_PAGE.getValue(), detail.getIntExtra(DFTArticleDetailActivity.EXTRA_NEWS_TYPE, -1));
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
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.teaser_title);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static RecyclerView list(DFTMainActivity activity, int tab) {
        Fragment news = activity.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
        return (RecyclerView) news.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.news_recyclerview);
    }
}
