package nl.lantabex.dft.mvp.detail.fragment;

import android.os.Bundle;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;

import rx.Observable;

interface ArticleDetailModel {
    DFTEdge extractEdge(Bundle params);

    boolean hasArticleUrl();

    String getArticleUrl();

    Observable<Market> fetchNode(String articleUrl);

    Observable<List<DFTEdge>> fetchEdges(String market, String categories);

    void saveNode(Market node, boolean shouldBeSaved);
}
