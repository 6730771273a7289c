/*
 * Retrofit interface that POSTs a GraphQL query, form-encoded as the "query" field, to the base
 * URL.
 */
package nl.lantabex.dft.network;

import nl.lantabex.dft.models.DFTSectionQL;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface DFTSectionApi {

    @FormUrlEncoded
    @POST("./")
    Observable<DFTSectionQL> queryGraphQl(@Field("query") String query);
}
