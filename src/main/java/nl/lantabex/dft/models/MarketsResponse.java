/*
 * Gson model of a markets reply: the list of Market entries plus the imageBaseUrl string returned
 * alongside them.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketsResponse {

    @Expose
    @SerializedName("markets")
    List<Market> markets;

    @Expose
    @SerializedName("imageBaseUrl")
    String imageBaseUrl;

    public List<Market> getMarkets() {
        return markets;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }
}
