/*
 * Watchlist helpers shared across RxJava streams and Gson: one static Observer instance that
 * subscriptions can reuse, a key string built from market section ids, and a serializer that
 * writes a reduced market object.
 */
package nl.lantabex.dft.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

import nl.lantabex.dft.models.Market;
import rx.Observer;

/**
 * Contains Actions that can be re-used throughout the app with RXJava
 */
public class RxActions {
    /**
     * A single static instance serves every subscription that uses it, and it holds no state.
     */
    public static final Observer<List<Market>> subscriber = new Observer<List<Market>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors are only printed; nothing is retried or rethrown.
            e.printStackTrace();
        }

        /**
         * Handles a successful watchlist load
         * @param watchlist
         */
        @Override
        public void onNext(List<Market> watchlist) {
            onWatchlistLoaded(watchlist);
        }

        public void onWatchlistLoaded(List<Market> watchlist) {
        }
    };

    /**
     * Ids are appended in list order with no separator. For example, section ids 5 and 17 give
     * "watchlist-517", and an empty list gives "watchlist-".
     */
    public static String buildWatchlistKey(List<Market> markets) {
        String sectionKey = "watchlist-";
        for (Market s : markets) {
            sectionKey += s.getSectionId();
        }
        return sectionKey;
    }

    public static class WatchlistItemSerializer implements JsonSerializer<Market> {
        @Override
        public JsonElement serialize(Market sectionWithIsin, Type type, JsonSerializationContext jsonSerializationContext) {
            JsonObject jsonObject = new JsonObject();

            // Only id, name and isin are serialized
            jsonObject.getAsJsonObject().add("id", new JsonPrimitive(sectionWithIsin.getId()));
            jsonObject.getAsJsonObject().add("name", new JsonPrimitive(sectionWithIsin.getName()));
            // A null isin is written as an empty string, so the field is always present.
            String isin = sectionWithIsin.getIsin() != null ? sectionWithIsin.getIsin() : "";
            jsonObject.getAsJsonObject().add("isin", new JsonPrimitive(isin));
            return jsonObject;
        }
    }
}
