/*
 * Supplies the article detail screen with its data. It unpacks an edge and an optional sponsor
 * logo URL from a launch Bundle, fetches a stock or a list of edges from repositories, and toggles
 * a watchlist entry. extractEdge must run before hasSponsorLogo or getSponsorLogoUrl, because only
 * extractEdge sets the sponsor state they return. The four collaborator fields are filled through
 * the AppComponent in inject, and they must be set before the fetch and save methods run.
 */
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

public class ArticleDetailModelImpl extends BasePresenter implements ArticleDetailModel {

    WatchlistInteractor watchlistInteractor;
    WatchlistRepository watchlistRepository;
    EdgeRepository edgeRepository;
    UserPreferences preferences;

    /**
     * Stays null until extractEdge finds the sponsor key. An empty string is stored as given, but
     * it leaves the flag false.
     */
    private String sponsorLogoUrl = null;
    private boolean hasSponsorLogoFlag = false;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public DFTEdge extractEdge(Bundle params) {
        DFTEdge result = null;

        // A null Bundle, or one without the edge key, returns null and leaves the sponsor state
        // untouched, even when the sponsor key is present.
        if(params != null && params.containsKey(DFTArticleDetailActivity.EXTRA_EDGE)) {

            if(params.containsKey(DFTArticleDetailActivity.EXTRA_SPONSOR_LOGO_URL)) {
                sponsorLogoUrl = params.getString(DFTArticleDetailActivity.EXTRA_SPONSOR_LOGO_URL);

                // The flag is only ever set here and never cleared, so it keeps any true value
                // from an earlier call on the same instance.
                if(!TextUtils.isEmpty(sponsorLogoUrl)) {
                    hasSponsorLogoFlag = true;
                }
            }

            // Parcels.unwrap turns the parcelable wrapper stored under the edge key back into the
            // DFTEdge model.
            result = Parcels.unwrap(params.getParcelable(DFTArticleDetailActivity.EXTRA_EDGE));
        }

        return result;
    }

    @Override
    public boolean hasSponsorLogo() {
        return hasSponsorLogoFlag;
    }

    @Override
    public String getSponsorLogoUrl() {
        return sponsorLogoUrl;
    }

    @Override
    public Observable<Market> fetchStock(String symbol) {
        return watchlistRepository.getStockBySymbol(symbol);
    }

    @Override
    public void saveStock(Market stock, boolean shouldSave) {

        // The toggle runs only when preferences report the user as locked; otherwise the call does
        // nothing. Subscribing here starts the request, and its outcome goes to
        // RxActions.subscriber rather than back to the caller.
        if(preferences.isUserLocked()) {
            watchlistInteractor.toggleStock(stock, shouldSave).subscribe(RxActions.subscriber);
        }
    }

    @Override
    public Observable<List<DFTEdge>> fetchEdges(String market, String categories) {
        // fetchEdges always passes null as the repository's third argument.
        return edgeRepository.getEdgesByCategory(market, categories, null);
    }
}
