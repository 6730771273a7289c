/*
 * Declares the data work ArticleDetailPresenter passes on: reading an edge from a Bundle, looking
 * up the sponsor logo, fetching a stock or an edge list as Observables, and saving a stock.
 */
package nl.lantabex.dft.mvp.detail.fragment;

import android.os.Bundle;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;

import rx.Observable;

interface ArticleDetailModel {
    DFTEdge extractEdge(Bundle params);

    boolean hasSponsorLogo();

    String getSponsorLogoUrl();

    Observable<Market> fetchStock(String symbol);

    Observable<List<DFTEdge>> fetchEdges(String market, String categories);

    void saveStock(Market stock, boolean shouldBeSaved);
}
