package nl.lantabex.dft.mvp.login;

import nl.lantabex.dft.models.LoginResult;

import rx.f_2;

public interface LoginService {

    f_2<LoginResult> login(String ticket);
    f_2<LoginResult> register(String sessionId);

    void saveUser(LoginResult loggedUser);

    void loadMarkets();
}
