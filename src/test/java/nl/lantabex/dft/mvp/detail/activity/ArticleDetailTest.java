package nl.lantabex.dft.mvp.detail.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;


import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.ItemType;
import nl.lantabex.dft.mvp.detail.fragment.DFTArticleDetailFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen opened from the deep link: the article page, its body in the WebView, links and sharing. */
public class ArticleDetailTest extends AppTest {

    /**
     * Set by openLink, and replaced by the sponsored test when it opens a second screen; the tests
     * read started intents from it.
     */
    private DFTArticleDetailActivity activity;

    private static StandInServer server;

    /** Started before the app, whose parts take the server's address as they are made. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private View openDeepLink(String uid) throws Exception {
        return openLink("dft://article?article=" + uid + "&type=internal");
    }

    /**
     * Waits until either the error view is visible or the pager has an adapter; returns null in
     * the error case, otherwise the view of the pager's current page after the looper has idled.
     */
    private View openLink(String url) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        link.setClass(RuntimeEnvironment.getApplication(), DFTArticleDetailActivity.class);
        activity = Robolectric.buildActivity(DFTArticleDetailActivity.class, link).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.errorView).getVisibility() == View.VISIBLE
                        || ((ViewPager) activity.findViewById(R.id.article_detail_pager)).getAdapter() != null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.article_detail_pager);
        if (pager.getAdapter() == null) {
            return null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void deepLinkLoadsTheArticleAndItsBodyWithTheBootstrapStylesheet() throws Exception {
        // The stylesheet URL is stored before opening, so the body HTML must link to it.
        new UserPreferences().setBootstrapStylesheet(server.getBaseUrl() + "/app/statics/style.css");
        View page = openDeepLink("4210101");
        assertEquals("Polder Semiconductors stuwt DFT Index NL naar recordstand", text(page, R.id.article_detail_title));
        assertEquals("Eva de Wit", text(page, R.id.article_detail_author));
        assertTrue(text(page, R.id.article_detail_summary).startsWith("Sterke orderboeken bij de chipmachinebouwer"));
        assertTrue(text(page, R.id.article_detail_publish_date).length() > 0);
        // The body goes to the WebView through loadDataWithBaseURL, with the site's base URL, so
        // relative links in the HTML resolve against the site.
        ShadowWebView.LoadDataWithBaseURL body = shadowOf((WebView) page.findViewById(R.id.article_detail_body))
                .getLastLoadDataWithBaseURL();
        assertEquals(ApiUrl.DFT_BASE_URL.toString(), body.baseUrl);
        assertTrue(body.data, body.data.contains("href='" + server.getBaseUrl() + "/app/statics/style.css'"));
        assertTrue(body.data, body.data.contains("<p>De DFT Index NL sloot donderdag op een recordstand"));
        // the top videos strip below it
        final RecyclerView videos = (RecyclerView) page.findViewById(R.id.article_detail_video_wrapper).findViewById(R.id.dft_list);
        // The video strip fills asynchronously; at least three items must arrive before it is
        // shown.
        StandIn.waitFor(() -> videos.getAdapter().getItemCount() >= 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.article_detail_video_section).getVisibility());
    }

    @Test
    public void sponsoredLinkShowsTheSponsorAndTheRelatedArticlesOfItsSection() throws Exception {
        // The sponsor image URL is encoded as a query value, and section 2008 selects the related
        // articles.
        final View page = openLink("dft://article?article=4210101&section=2008&type=internal&sponsor_image="
                + Uri.encode(server.getBaseUrl() + "/img/sponsor/partner-160x40.png"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.article_detail_sponsor_wrapper).getVisibility());
        // On a sponsored page, the publish info and the video section are hidden while the sponsor
        // is shown.
        assertEquals(View.GONE, page.findViewById(R.id.article_detail_publish_info_wrapper).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.article_detail_video_section).getVisibility());
        final RecyclerView related = (RecyclerView) page.findViewById(R.id.article_detail_ad_list);
        StandIn.waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.article_detail_ad_list_wrapper).getVisibility());
        assertEquals(4, related.getAdapter().getItemCount());
        // Four related articles load, and the first row uses the sponsored layout.
        assertEquals(ItemType.SPONSORED.getType(), related.getAdapter().getItemViewType(0));

        // a logged-in reader taps one: it opens among the related articles, as sponsored content
        StandIn.logIn(server);
        shadowOf(Looper.getMainLooper()).idle();
        // The row at position 1 is tapped, so the new screen must open at pager item 1.
        View row = related.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentType.SPONSORED.getValue(), open.getIntExtra(DFTArticleDetailActivity.EXTRA_NEWS_TYPE, -1));
        activity = Robolectric.buildActivity(DFTArticleDetailActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.article_detail_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.articleLoader.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        View opened = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(text(row, R.id.teaser_title), text(opened, R.id.article_detail_title));
        assertEquals(View.VISIBLE, opened.findViewById(R.id.article_detail_sponsor_wrapper).getVisibility());
    }

    @Test
    public void articleLinkInTheBodyOpensItAsAnInternalDeepLink() throws Exception {
        WebView body = (WebView) openDeepLink("4210101").findViewById(R.id.article_detail_body);
        // Returning true means the WebView does not load the URL itself; the uid 4210102 is taken
        // from the link's path to build the deep link.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body,
                ApiUrl.DFT_BASE_URL + "beurs/nederland/4210102/lage-landen-bank-verhoogt-dividend.html"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("dft://article?article=4210102&type=internal", open.getDataString());
    }

    @Test
    public void shareSendsTheArticleToTwitterInTheBrowserAndByMail() throws Exception {
        openDeepLink("4210101");
        // Without the Twitter app installed, sharing opens a web intent carrying the title and the
        // article URL, encoded, with utm_source=twitter.
        activity.findViewById(R.id.fab_twitter).performClick();
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("https://twitter.com/intent/tweet?text=Polder+Semiconductors+stuwt+DFT+Index+NL+naar+recordstand"
                + "&url=http%3A%2F%2Fwww.dft.example%2Fartikel%2F4210101%3Futm_source%3Dtwitter", tweet.getDataString());

        // with the Twitter app installed, the article goes to that app
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Once the package is installed, the same button sends an ACTION_SEND intent addressed to
        // that app.
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        activity.findViewById(R.id.fab_twitter).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, app.getAction());
        assertEquals("com.twitter.android", app.getPackage());

        activity.findViewById(R.id.fab_email).performClick();
        // Mail goes through a chooser that wraps a mailto: intent with the title as subject and a
        // link tagged utm_source=email.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Polder Semiconductors stuwt DFT Index NL naar recordstand", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains("http://www.dft.example/artikel/4210101?utm_source=email"));
    }

    @Test
    public void pageWithoutAnArticleClosesTheScreen() throws Exception {
        openDeepLink("4210101");
        // Given an empty Bundle, a detail fragment finds no article and finishes its activity as
        // soon as it is added.
        DFTArticleDetailFragment page = new DFTArticleDetailFragment();
        page.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownArticleShowsTheError() throws Exception {
        // An unknown uid leaves the pager without an adapter, so openDeepLink returns null and the
        // error view shows the message.
        assertEquals(null, openDeepLink("999"));
        assertEquals("No article found", ((TextView) activity.findViewById(R.id.errorView)).getText().toString());
    }
}
