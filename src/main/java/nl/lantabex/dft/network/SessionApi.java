/*
 * Retrofit interface for the session and favorites endpoints. createSessionTicket turns a token
 * into a Ticket, applySessionTicket posts that Ticket to get a LoginResult, and the remaining
 * calls send the session string in the X-Session header.
 */
package nl.lantabex.dft.network;

import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.StockList;
import nl.lantabex.dft.models.Ticket;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import rx.Observable;

public interface SessionApi {

    @POST("session")
    Observable<LoginResult> applySessionTicket(@Body Ticket ticket);

    @FormUrlEncoded
    @POST("ticket")
    Observable<Ticket> createSessionTicket(@Field("token") String token);

    @GET("session")
    Observable<LoginResult> refreshToken(@Header("X-Session") String session);

    @GET("favorites")
    Observable<StockList> getFavorites(@Header("X-Session") String session);

    /**
     * The favorites go as one form field holding a JSON string, and the empty response is typed as
     * Void.
     */
    @FormUrlEncoded
    @PUT("favorites")
    Observable<Void> setFavorites(@Header("X-Session") String session, @Field("favorites") String json);
}
