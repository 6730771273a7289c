/*
 * Declares what the article detail screen needs from its data and sharing layer: cached edges, one
 * node loaded as an Observable, an installed-app check, and a share action per channel.
 * ArticleDetailInteractorImpl is the implementation the presenter creates.
 */
package nl.lantabex.dft.mvp.detail.activity;

import android.content.Context;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.graphql.ArticleQueries;

import rx.Observable;

interface ArticleDetailInteractor {

    List<DFTEdge> getEdges(String content, ContentType type);

    Observable<DFTNode> loadNode(ArticleQueries.SingleArticleQuery query, int id);

    void shareByEmail(Context context, DFTNode node);

    boolean isAppInstalled(Context context, String packageName);

    /**
     * In the implementation, isAppInstalled picks between sharing through the installed app and
     * opening a web share page.
     */
    void shareOnFacebook(Context context, boolean isAppInstalled, DFTNode node);

    void shareOnTwitter(Context context, boolean isAppInstalled, DFTNode node);

    void shareOnWhatsApp(Context context, DFTNode node);

    void shareOnLinkedIn(Context context, boolean isAppInstalled, DFTNode node);
}
