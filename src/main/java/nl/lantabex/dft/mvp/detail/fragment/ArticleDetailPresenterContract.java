/*
 * Lists what the article detail screen can ask of its presenter: the edge from its arguments,
 * loading and saving a stock, recognising and rewriting article URLs, sponsor logo details, and
 * fetching edges. Loaded stocks return through ArticleDetailView.
 */
package nl.lantabex.dft.mvp.detail.fragment;

import android.content.Context;
import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;

import rx.Observable;

interface ArticleDetailPresenterContract extends MvpPresenter<ArticleDetailView> {
    DFTEdge getEdge(Bundle params);
    void loadStock(String symbol);
    void saveStock(Market stock, boolean shouldBeSaved);
    boolean isArticleUrl(String url);
    String buildArticleUrl(Context context, String url);
    boolean hasSponsorLogo();
    String getSponsorLogoUrl();
    Observable<List<DFTEdge>> fetchEdges(String market, String categories);
}
