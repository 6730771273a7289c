/*
 * Account operations the presenter depends on: read the stored user, trade a session token for a
 * ticket, and clear the session.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.Ticket;

import rx.Observable;

interface MyAccountDataSource {

    Observable<LoginResult> getUser();

    Observable<Ticket> getTicket(String sessionToken);

    void clearSession();
}
