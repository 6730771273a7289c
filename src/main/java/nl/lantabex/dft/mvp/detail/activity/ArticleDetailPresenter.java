/*
 * Defines the presenter contract for the article detail screen. It passes data calls through
 * unchanged and turns a ShareChannel into a share action or an availability answer.
 */
package nl.lantabex.dft.mvp.detail.activity;

import android.content.Context;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.ShareChannel;
import nl.lantabex.dft.models.graphql.ArticleQueries;

import rx.Observable;

interface ArticleDetailPresenter extends com.hannesdorfmann.mosby.mvp.MvpPresenter<ArticleDetailView> {
    List<DFTEdge> getEdges(String content, ContentType type);

    Observable<DFTNode> loadNode(ArticleQueries.SingleArticleQuery query, int id);

    /**
     * useApp asks for sharing through the channel's app instead of a web page. In the
     * implementation it only affects Facebook, LinkedIn and Twitter.
     */
    void share(Context context, boolean useApp, ShareChannel channel, DFTNode node);

    boolean isShareAvailable(Context context, ShareChannel channel);

    /**
     * Email always counts as installed in the implementation.
     */
    boolean isChannelInstalled(Context context, ShareChannel channel);
}
