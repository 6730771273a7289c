/*
 * Screen side of the account feature: show a user profile and open an address.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import nl.lantabex.dft.models.UserProfile;

interface MyAccountView extends MvpLceView<Void> {

    void showUser(UserProfile user);

    void openUrl(String url);
}
