/*
 * Checks the market reports strip on the markets tab against articles served by the local server.
 * Five report articles are served with sections 2008, 2006, 2008, 2004 and 2007. The strip must
 * keep only the newest report of each shown section and leave out 2004, which gives three rows.
 * Opening a report first sends a logged-out user to login. After logging in, the same button
 * starts the article detail with the report's position, model and news type. The server is started
 * inside the test and stopped after each test.
 */
package nl.lantabex.dft.mvp.horizontalmarketreports;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.markets.DFTMarketsFragment;
import nl.lantabex.dft.mvp.watchlist.Demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market reports strip: the latest report of NL (2008), USA (2006) and Asia (2007). */
public class MarketReportsTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void stripShowsTheLatestReportOfEachMarketAndItsButtonOpensItOnceLoggedIn() throws Exception {
        // Both 2008 reports share one section, and "NL nieuw" has the later publish day, so it
        // must be the one shown.
        StandInServer server = StandIn.start("articles.json", "[" + report(1, 2008, "NL oud", "2026-11-02") + ","
                + report(2, 2006, "USA", "2026-11-03") + "," + report(3, 2008, "NL nieuw", "2026-11-04") + ","
                + report(4, 2004, "Elders", "2026-11-05") + "," + report(5, 2007, "Azie", "2026-11-01") + "]");
        DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        View strip = Demo.openTab(main, 0, DFTMarketsFragment.class).getView().findViewById(R.id.market_reports);
        View first = Demo.awaitRow(strip, "NL nieuw");
        // Demo.texts brackets each text of the row: the title, then the summary with its HTML tags
        // removed, then the publish day written day-month-year.
        assertTrue(Demo.texts(first).startsWith("[NL nieuw][Kort NL nieuw][04-11-2026 "));
        RecyclerView list = (RecyclerView) strip.findViewById(R.id.dft_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // The third row may be off screen, so it is scrolled into view before the test waits for
        // it.
        list.scrollToPosition(2);
        Demo.awaitRow(strip, "Azie");
        Demo.awaitRow(strip, "USA").findViewById(R.id.market_report_btn).performClick();
        // While logged out, the button starts login instead of the report.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(DFTLoginActivity.class.getName(), login.getComponent().getClassName());
        StandIn.logIn(server);
        Demo.awaitRow(strip, "USA").findViewById(R.id.market_report_btn).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DFTArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // USA is the second row, so its position extra is 1. The data extra names the model the
        // detail reads, and the news type is the market report value.
        assertEquals(1, detail.getIntExtra(DFTArticleDetailActivity.EXTRA_DATA_POSITION, -1));
        assertEquals("MarketReportsModel", detail.getStringExtra(DFTArticleDetailActivity.EXTRA_DATA));
        assertEquals(ContentType.MARKET_REPORT.getValue(), detail.getIntExtra(DFTArticleDetailActivity.EXTRA_NEWS_TYPE, -1));
    }

    /**
     * Builds one article JSON whose only section is its main section. The day becomes the date
     * part of a fixed 10:15 UTC timestamp.
     */
    private static String report(int uid, int section, String title, String day) {
        return "{\"uid\":" + uid + ",\"mainSection\":" + section + ",\"sections\":[" + section + "],\"title\":\"" + title
                + "\",\"summary\":\"<b>Kort</b> " + title + "\",\"body\":\"<p>b</p>\",\"authors\":[],\"tags\":[],\"publishDate\":\""
                + day + "T10:15:00.000Z\",\"images\":[]}";
    }
}
