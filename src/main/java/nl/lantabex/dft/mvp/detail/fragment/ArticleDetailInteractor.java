package nl.lantabex.dft.mvp.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.mvp.base.BasePresenter;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.utils.RxActions;

import org.parceler.Parcels;

import rx.Observable;

public class ArticleDetailInteractor extends BasePresenter implements ArticleDetailModel {

    WatchlistInteractor articleRepository;
    WatchlistRepository nodeService;
    EdgeRepository edgeService;
    UserPreferences networkMonitor;

    private String articleUrl = null;
    private boolean hasArticleUrlFlag = false;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public DFTEdge extractEdge(Bundle params) {
        DFTEdge result = null;

        if(params != null && params.containsKey(DFTArticleDetailActivity.EXTRA_EDGE)) {

            if(params.containsKey(DFTArticleDetailActivity.EXTRA_ARTICLE_URL)) {
                articleUrl = params.getString(DFTArticleDetailActivity.EXTRA_ARTICLE_URL);

                if(!TextUtils.isEmpty(articleUrl)) {
                    hasArticleUrlFlag = true;
                }
            }

            result = Parcels.unwrap(params.getParcelable(DFTArticleDetailActivity.EXTRA_EDGE));
        }

        return result;
    }

    @Override
    public boolean hasArticleUrl() {
        return hasArticleUrlFlag;
    }

    @Override
    public String getArticleUrl() {
        return articleUrl;
    }

    @Override
    public Observable<Market> fetchNode(String url) {
        return nodeService.getStockBySymbol(url);
    }

    @Override
    public void saveNode(Market node, boolean shouldSave) {

        if(networkMonitor.isUserLocked()) {
            articleRepository.toggleStock(node, shouldSave).subscribe(RxActions.subscriber);
        }
    }

    @Override
    public Observable<List<DFTEdge>> fetchEdges(String market, String categories) {
        return edgeService.getEdgesByCategory(market, categories, null);
    }
}
