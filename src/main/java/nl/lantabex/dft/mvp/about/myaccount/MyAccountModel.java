/*
 * Backs the account presenter with injected stores: getUser and clearSession go to sessionStore
 * and sessionCleaner, and getTicket goes to accountService.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.EdgeTransformers;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Ticket;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;

public class MyAccountModel extends BasePresenter  implements MyAccountDataSource{

    UserPreferences sessionStore;

    WatchlistRepository sessionCleaner;

    WatchlistInteractor accountService;


    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public Observable<LoginResult> getUser() {
       return sessionStore.getLoggedUser();
    }

    @Override
    public Observable<Ticket> getTicket(String sessionToken) {
        // Only the ticket stream is composed with EdgeTransformers.ioToMainThread before being
        // returned; getUser returns the store's stream unchanged.
        return accountService.createSessionTicket(sessionToken).compose(EdgeTransformers.<Ticket>ioToMainThread());
    }

    @Override
    public void clearSession() {
        // Three separate resets with no return value, in this order: the stored user, the
        // watchlist flag set to false, then the watchlist itself.
        sessionStore.clearLoggedUser();
        sessionStore.setWatchlistFlag(false);
        sessionCleaner.clearWatchlist();
    }
}
