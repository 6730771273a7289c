/*
 * Presenter that runs login requests through a LoginInteractor and is itself the Observer for both
 * login and register. A LoginResult saves the user, tells an attached view of success and then
 * loads the user's markets. An error is logged and reported to an attached view.
 */
package nl.lantabex.dft.mvp.login;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.io.IOException;

import nl.lantabex.dft.models.LoginResult;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

class LoginPresenterImpl extends MvpBasePresenter<LoginView> implements LoginPresenter, Observer {

    /**
     * Starts as an empty subscription rather than null.
     */
    private Subscription subscription = Subscriptions.empty();
    private final LoginService service = new LoginInteractor();

    @Override
    public void onNext(Object obj) {
        // Both login and register emit LoginResult, which makes this cast from the raw Observer
        // hold.
        onUserLoggedIn( (LoginResult)obj );
    }


    public void onViewDetached() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView( retainInstance );
        onViewDetached();
    }

    @Override
    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        unsubscribe();
    }

    @Override
    public void login(String ticket) {
        service.login( ticket ).subscribe(this);
    }

    @Override
    public void register(String sessionId) {
        service.register( sessionId ).subscribe(this);
    }

    @Override
    public void onCompleted() {
        Timber.d("onCompleted()");
    }

    public void onUserLoggedIn(LoginResult user) {
        service.saveUser(user);
        if (isViewAttached() && (getView()) != null) {
            Timber.d("LoggedUser returned: %s", user.toString());
            (getView()).onLoginSuccess();
        }
        // Saving and market loading happen even when no view is attached.
        service.loadMarkets();
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "LoggedUser returned an ERROR: %s", e.getMessage());
        if (e instanceof HttpException) {
            // For HTTP failures the response's error body is logged too.
            Timber.w(((HttpException) e).response().errorBody().toString());
        }
        if (e instanceof IOException) {
        }
        if (isViewAttached() && (getView()) != null) {
            (getView()).onLoginError();
        }
    }


}
