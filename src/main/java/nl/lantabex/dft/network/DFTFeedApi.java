/*
 * Retrofit interface that GETs bootstrap.json and emits it as a FeedItem.
 */
package nl.lantabex.dft.network;

import nl.lantabex.dft.models.FeedItem;
import retrofit2.http.GET;
import rx.Observable;

public interface DFTFeedApi {

    @GET("bootstrap.json")
    Observable<FeedItem> getFeed();
}
