/*
 * Implements LoginService over WatchlistInteractor and UserPreferences, whose fields are filled by
 * dependency injection through inject. login and register turn a ticket or session id into a
 * LoginResult stream delivered on the main thread. saveUser stores that result, and loadMarkets
 * fetches the user's watchlist and records whether it has entries.
 */
package nl.lantabex.dft.mvp.login;

import java.util.List;

import javax.inject.Inject;

import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observer;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginInteractor extends BasePresenter implements LoginService {
    @Inject
    WatchlistInteractor watchlistInteractor;

    @Inject
    UserPreferences sessionStore;

    @Inject
    DftCache diskStore;

    @Override
    public void inject(AppComponent applicationComponent) {
        applicationComponent.inject(this);
    }


    @Override
    public Observable<LoginResult> login(String ticket) {
        // observeOn moves emissions to the Android main thread so the presenter can call the view
        // directly. Nothing runs until the caller subscribes.
        return watchlistInteractor.fetchUser( ticket )
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LoginResult> register(String sessionId) {
        return watchlistInteractor.refreshSession(sessionId)
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveUser(LoginResult loggedUser) {
        sessionStore.storeLoggedUser(loggedUser);
    }

    @Override
    public void loadMarkets(){
        // The subscription is not kept, and onCompleted and onError do nothing. Only onNext
        // changes the watchlist flag, so a failed load leaves it unset by this call.
        watchlistInteractor.loadWatchlist(true)
            .subscribe(new Observer<List<Market>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<Market> userMarkets) {
                    // For three markets the flag becomes true and all three are selected; an empty
                    // list sets it false and selects nothing.
                    onMarketsLoaded( userMarkets );
                }

                // Stores whether the user has a watchlist and marks its markets as selected.
                public void onMarketsLoaded(List<Market> userMarkets) {
                    sessionStore.setWatchlistFlag( !userMarkets.isEmpty() );
                    for (Market userMarket : userMarkets) {
                        userMarket.setSelected(true);
                    }
                }


            });
    }
}
