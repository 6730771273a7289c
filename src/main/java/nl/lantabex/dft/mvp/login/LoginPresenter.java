/*
 * Presenter contract for the login screen: log in by ticket or session id, plus lifecycle hooks.
 */
package nl.lantabex.dft.mvp.login;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface LoginPresenter extends MvpPresenter<LoginView> {
    void login(String ticket);
    void register(String sessionId);

    void onStart();
    void unsubscribe();

    void onDestroy();
}
