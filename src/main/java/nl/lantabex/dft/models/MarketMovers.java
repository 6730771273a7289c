/*
 * Holds two lists of Market entries under the top5 and bottom5 keys; unlike its siblings, its
 * fields carry no @Expose.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketMovers {

    @SerializedName("top5")
    List<Market> top5;

    @SerializedName("bottom5")
    List<Market> bottom5;

    public List<Market> getTop5() {
        return top5;
    }

    public List<Market> getBottom5() {
        return bottom5;
    }
}
