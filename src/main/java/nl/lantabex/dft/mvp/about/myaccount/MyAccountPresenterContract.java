/*
 * Actions the account fragment asks of its presenter: load the account, log out, change account.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface MyAccountPresenterContract extends MvpPresenter<MyAccountView> {

    void loadAccount();

    void logOut();

    void changeAccount();
}
