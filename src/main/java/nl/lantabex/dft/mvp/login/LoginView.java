/*
 * Callbacks the login presenter uses to report the outcome.
 */
package nl.lantabex.dft.mvp.login;

import com.hannesdorfmann.mosby.mvp.MvpView;

interface LoginView extends MvpView {
    void onLoginSuccess();
    void onLoginError();
}
