/*
 * Retrofit interface with two GETs, markets and top, each emitting one parsed response.
 */
package nl.lantabex.dft.network;

import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.models.MarketsResponse;
import retrofit2.http.GET;
import rx.Observable;

public interface MarketsTopApi {

    @GET("markets")
    Observable<MarketsResponse> getMarkets();

    @GET("top")
    Observable<MarketMovers> getTop();
}
