/*
 * Mosby presenter for the article detail screen that delegates all work to an
 * ArticleDetailInteractorImpl it creates itself. Data calls pass through unchanged. Share calls
 * are dispatched by ShareChannel to the matching interactor method, and availability checks
 * translate a channel into the app package to look up.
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

class ArticleDetailPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<ArticleDetailView>
    implements ArticleDetailPresenter {

  /**
   * Created with new, not through Dagger, so its edgeRepository is only filled if inject is called
   * on it.
   */
  private final ArticleDetailInteractor interactor = new ArticleDetailInteractorImpl();

  @Override
  public List<DFTEdge> getEdges(String content, ContentType type) {
    return interactor.getEdges(content, type);
  }

  @Override
  public Observable<DFTNode> loadNode(ArticleQueries.SingleArticleQuery query, int id) {
    return interactor.loadNode(query, id);
  }

  @Override
  public boolean isShareAvailable(Context context, ShareChannel channel) {
    // Every channel except WhatsApp is always reported as available. WhatsApp has no web fallback,
    // so it needs its app installed.
    return channel != ShareChannel.WHATSAPP
        || interactor.isAppInstalled(context, ArticleDetailInteractorImpl.whatsAppPackage());
  }

  @Override
  public boolean isChannelInstalled(Context context, ShareChannel channel) {
    // Any channel not listed below keeps this false.
    boolean isAppInstalled = false;

    switch (channel) {
      case FACEBOOK:
        isAppInstalled = interactor.isAppInstalled(context, ArticleDetailInteractorImpl.facebookPackage());
        break;
      case LINKEDIN:
        isAppInstalled = interactor.isAppInstalled(context, ArticleDetailInteractorImpl.linkedInPackage());
        break;
      case TWITTER:
        isAppInstalled = interactor.isAppInstalled(context, ArticleDetailInteractorImpl.twitterPackage());
        break;
      case WHATSAPP:
        isAppInstalled = interactor.isAppInstalled(context, ArticleDetailInteractorImpl.whatsAppPackage());
        break;
      case EMAIL:
        // Email needs no specific app, since the mail intent goes through a chooser.
        isAppInstalled = true;
        break;
    }

    return isAppInstalled;
  }

  @Override
  public void share(final Context context, boolean useApp, ShareChannel channel, DFTNode node) {
    // A channel without a case does nothing, and a null channel throws NullPointerException.
    // useApp is ignored for email and WhatsApp.
    switch (channel)  {
      case EMAIL:
        interactor.shareByEmail(context, node);
        break;
      case FACEBOOK:
        interactor.shareOnFacebook(context, useApp, node);
        break;
      case LINKEDIN:
        interactor.shareOnLinkedIn(context, useApp, node);
        break;
      case TWITTER:
        interactor.shareOnTwitter(context, useApp, node);
        break;
      case WHATSAPP:
        interactor.shareOnWhatsApp(context, node);
        break;
    }
  }
}
