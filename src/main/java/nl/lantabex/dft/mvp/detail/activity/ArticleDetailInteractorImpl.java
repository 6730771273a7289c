/*
 * Backs the article detail presenter with data and sharing. Edge lists and single nodes come from
 * an injected EdgeRepository, which is only set once inject has run. Each share method builds a
 * channel link from a string resource and the node's uid. It then starts an activity, either one
 * targeted at the channel's app package or one on a web share URL. After that it records a "Social
 * button" event with the channel name and the article title. The static package-name helpers are
 * package-private so the presenter can use the same names for its installation checks.
 */
package nl.lantabex.dft.mvp.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

import nl.lantabex.dft.R;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.graphql.ArticleQueries;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;

public class ArticleDetailInteractorImpl extends BasePresenter implements ArticleDetailInteractor {

    /**
     * Null until inject(AppComponent) has run, so getEdges and loadNode depend on that call
     * happening first.
     */
    @Inject
    EdgeRepository edgeRepository;

    @Override
    public List<DFTEdge> getEdges(String contentType, ContentType type) {
        List<DFTEdge> edges;

        // Switching on a null enum throws NullPointerException, so type must be non-null.
        switch(type) {
            case MARKET_REPORT:
                // Market reports ignore the contentType string and use the repository's general
                // cached list.
                edges = edgeRepository.getCachedEdges();
                break;
            default:
                // Every other type looks up cached edges keyed by the contentType string.
                edges = edgeRepository.getCachedEdgesFor(contentType, false);
        }

        return edges;
    }

    @Override
    public Observable<DFTNode> loadNode(ArticleQueries.SingleArticleQuery query, int id) {
        String queryString = query.build();
        // The numeric id is passed as its decimal string, e.g. 42 becomes "42", together with the
        // built query text.
        return edgeRepository.getNode(String.valueOf(id), queryString);
    }

    @Override
    public void inject(AppComponent component) {
        // Lets the component fill edgeRepository and the inherited analytics field.
        component.inject(this);
    }

    @Override
    public void shareByEmail(Context context, DFTNode node) {
        String link = context.getString(R.string.article_share_link_email, node.getUid());
        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle email
        // addresses.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        i.putExtra(Intent.EXTRA_SUBJECT, node.getTeaser().getTitle());
        // Html.fromHtml turns the title, a line break and an anchor whose text and target are both
        // the link into styled text, so mail apps can show a clickable link.
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(node.getTeaser().getTitle() + "<br><a href='" + link + "'>" + link + "</a>"));
        // The chooser is given an empty title string.
        context.startActivity(Intent.createChooser(i, ""));

        trackEvent("Social button", "email", node.getTeaser().getTitle());
    }

    @Override
    public void shareOnLinkedIn(Context context, boolean isAppInstalled, DFTNode node) {
        String link = context.getString(R.string.article_share_link_linkedin, node.getUid());

        // The caller supplies isAppInstalled, normally from the presenter's isChannelInstalled, so
        // no installation check happens here.
        if (isAppInstalled) {
            shareText(context, linkedInPackage(), node.getTeaser().getTitle(), link);
        } else {
            try {
                // Title and link are URL-encoded as UTF-8 so spaces and ampersands in the title
                // cannot break the query string.
                openUrl(context, "https://www.linkedin.com/shareArticle?mini=true&url=" + URLEncoder.encode(link, "UTF-8") + "&title=" + URLEncoder.encode(node.getTeaser().getTitle(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The event is tracked on both branches, including when the encoding branch lands in the
        // catch.
        trackEvent("Social button", "Linkedin", node.getTeaser().getTitle());
    }

    @Override
    public void shareOnTwitter(Context context, boolean isAppInstalled, DFTNode node) {
        String link = context.getString(R.string.article_share_link_twitter, node.getUid());

        if (isAppInstalled) {
            shareText(context, twitterPackage(), node.getTeaser().getTitle(), link);
        } else {
            try {
                openUrl(context, "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(node.getTeaser().getTitle(), "UTF-8") + "&url=" + URLEncoder.encode(link, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        trackEvent("Social button", "twitter", node.getTeaser().getTitle());
    }

    @Override
    public void shareOnFacebook(Context context, boolean isAppInstalled, DFTNode node) {
        String link = context.getString(R.string.article_share_link_facebook, node.getUid());

        if (isAppInstalled) {
            shareText(context, facebookPackage(), node.getTeaser().getTitle(), link);
        } else {
            // Unlike the LinkedIn and Twitter fallbacks, the link is appended as-is, so there is
            // no checked encoding exception to catch here.
            openUrl(context, "https://www.facebook.com/sharer/sharer.php?u=" + link);
        }

        trackEvent("Social button", "facebook", node.getTeaser().getTitle());
    }

    @Override
    public void shareOnWhatsApp(Context context, DFTNode node) {
        String link = context.getString(R.string.article_share_link_whatsapp, node.getUid());
        // There is no web fallback. The presenter's isShareAvailable only reports WhatsApp as
        // available when its package is installed.
        shareText(context, whatsAppPackage(), node.getTeaser().getTitle(), link);

        trackEvent("Social button", "whatsapp", node.getTeaser().getTitle());
    }

    public void openUrl(Context context, String url) {
        // ACTION_VIEW on an https URL normally opens a browser.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void shareText(Context context, String packageName, String subject, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // setPackage limits the send intent to that app. If no activity in the package handles it,
        // startActivity throws ActivityNotFoundException.
        share.setPackage(packageName);

        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);

        context.startActivity(share);
    }

    @Override
    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // Both lookups throw NameNotFoundException for an unknown package, which the catch
            // turns into false.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);

            // An installed but disabled app counts as not installed. For example, a disabled
            // Facebook app makes shareOnFacebook use the web URL.
            return info != null && appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * These package names feed both the targeted share intents and the presenter's installation
     * checks.
     */
    static String whatsAppPackage() {
        return "com.whatsapp";
    }

    static String facebookPackage() {
        return "com.facebook.katana";
    }

    static String linkedInPackage() {
        return "com.linkedin.android";
    }

    static String twitterPackage() {
        return "com.twitter.android";
    }
}
