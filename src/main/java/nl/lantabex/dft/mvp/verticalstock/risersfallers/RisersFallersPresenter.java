package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;

public class RisersFallersPresenter extends BasePresenter implements RisersFallersModel {

    WatchlistRepository dataService;
    UserPreferences loginManager;

    RisersFallersPresenter() {
        cacheBootstrap(DFTApplication.getInstance().getComponent());
    }

    @Override
    public void cacheBootstrap(AppComponent component) {
        component.inject(this);
    }

    @Override
    public boolean isValid() {
        return loginManager.isUserLocked();
    }

    @Override
    public Observable<MarketMovers> getDataObservable() {
        return dataService.getMarketMovers();
    }

    @Override
    public void cancelRequest() {
        dataService.clearMarketMovers();
    }
}
