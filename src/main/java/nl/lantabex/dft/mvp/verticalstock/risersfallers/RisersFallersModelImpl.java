/*
 * Model for the risers and fallers list. It injects itself on construction, reports validity from
 * the locked preference, and reads or clears market movers through WatchlistRepository.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;

public class RisersFallersModelImpl extends BasePresenter implements RisersFallersModel {

    WatchlistRepository watchlistRepository;
    UserPreferences preferences;

    /**
     * Injection runs in the constructor from the application's component, so the fields are set
     * before any other method is called. The application instance must already exist.
     */
    RisersFallersModelImpl() {
        inject(DFTApplication.getInstance().getComponent());
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public boolean isValid() {
        // Valid only while preferences report the user as locked.
        return preferences.isUserLocked();
    }

    @Override
    public Observable<MarketMovers> getDataObservable() {
        return watchlistRepository.getMarketMovers();
    }

    @Override
    public void clearCache() {
        watchlistRepository.clearMarketMovers();
    }
}
