/*
 * Stores alert settings for the notification presenter. Reads come straight from sessionStore. The
 * news setter writes to sessionStore and to accountService. The watchlist setter writes locally
 * only after a logged user is emitted, then reloads and syncs the watchlist asynchronously. Both
 * setters return true right away, so the presenter's failure branch is not reached from here.
 */
package nl.lantabex.dft.mvp.about.notification;

import java.util.List;

import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class NotificationModel extends BasePresenter implements NotificationDataSource {

    UserPreferences sessionStore;

    WatchlistInteractor accountService;

    /**
     * The presenter argument is accepted but not stored.
     */
    NotificationModel(NotificationPresenterContract presenter) {

    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public boolean isNewsAlertEnabled() {
        return sessionStore.isNewsAlertEnabled();
    }

    @Override
    public boolean setNewsAlertEnabled(boolean enabled) {
        sessionStore.setNewsAlertEnabled(enabled);
        accountService.setNewsAlertAttribute(enabled);
        return true;
    }

    @Override
    public boolean isWatchlistAlertEnabled() {
        return this.sessionStore.isWatchlistAlertEnabled();
    }


    @Override
    public boolean setWatchlistAlertEnabled(final boolean enabled) {
        // The local flag is written inside flatMap, only after getLoggedUser emits; if it emits
        // nothing, the setting stays as it was.
        this.sessionStore.getLoggedUser().flatMap(new Func1<LoginResult, Observable<List<Market>>>() {
            @Override
            public Observable<List<Market>> call(LoginResult loginResult) {
                sessionStore.setWatchlistAlertEnabled(enabled);
                return accountService.loadWatchlist(true);
            }
        }).subscribe(new Observer<List<Market>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Market> markets) {
                onWatchlistLoaded(markets);
            }

            private void onWatchlistLoaded(List<Market> markets) {
                accountService.syncWatchlist(markets);
            }
        });
        // The true result is returned as soon as the chain is subscribed, not when the watchlist
        // sync ends.
        return true;
    }
}
