/*
 * Login operations: exchange a ticket or session id for a user, store it, load markets.
 */
package nl.lantabex.dft.mvp.login;

import nl.lantabex.dft.models.LoginResult;

import rx.Observable;

public interface LoginService {

    Observable<LoginResult> login(String ticket);
    Observable<LoginResult> register(String sessionId);

    void saveUser(LoginResult loggedUser);

    void loadMarkets();
}
