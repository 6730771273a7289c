/*
 * Mediates between MyAccountView and a MyAccountModel it builds itself. loadAccount subscribes
 * this presenter to the stored user, so onNext forwards the profile to showUser and onError passes
 * failures to the view's error state. changeAccount chains the user's session token into a ticket
 * request and sends the resulting address to openUrl. View calls are made only while a view is
 * attached.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Ticket;
import nl.lantabex.dft.models.enums.ApiUrl;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

class MyAccountPresenter extends MvpBasePresenter<MyAccountView>
        implements MyAccountPresenterContract, Observer {

    /**
     * Starts as an empty subscription so cancelRequest can run before any load; afterwards it
     * holds the latest loadAccount subscription.
     */
    private Subscription subscription = Subscriptions.empty();
    private final MyAccountDataSource model;

    MyAccountPresenter() {
        model = new MyAccountModel();
    }

    @Override
    public void onNext(Object o) {
        // Items come from getUser, which emits LoginResult, so the raw Observer casts each one.
        onUserLoaded((LoginResult) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if(isViewAttached() && getView() != null) {
            getView().showError(e, false);
        }
    }

    private void cancelRequest() {
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    @Override
    public void loadAccount() {
        cancelRequest();
        // Cancelling first keeps at most one user load active, so a slow earlier result cannot
        // overwrite a newer one.
        subscription = model.getUser().subscribe(this);
    }

    @Override
    public void logOut() {
        model.clearSession();
    }

    // exchanges the session ticket for a transfer url and opens it in the view
    @Override
    public void changeAccount() {
        model.getUser().flatMap(new Func1<LoginResult, Observable<Ticket>>() {
            @Override
            public Observable<Ticket> call(LoginResult loginResult) {
                // The stored user's session token is the ticket key; flatMap then emits whatever
                // that ticket request emits.
                String key = loginResult.getSession().getToken();
                return model.getTicket(key);
            }
        }).subscribe( new Observer<Ticket>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MyAccountPresenter.this.onError(e);
            }

            @Override
            public void onNext(Ticket ticket) {
                openTransferUrl(ticket);
            }

            private void openTransferUrl(Ticket ticket) {
                String url = ApiUrl.local("https://accounts.login.example/tl/transfer_session/?t3ticket=") + ticket.getTicket()
                        + "&redirect_url=https://www.accountportal.example/mijn_gegevens/";
                // The ticket may arrive after the fragment is gone, so both the attach state and a
                // non-null view are checked.
                if(isViewAttached()) {
                    if (getView() != null) {
                        getView().openUrl(url);
                    }
                }
            }
        });
    }

    public void onUserLoaded(LoginResult data) {
        if(isViewAttached()) {
            if (getView() != null) {
                getView().showUser(data.getUser());
            }
        }
    }
}
