/*
 * Wraps a list of Market entries under the stocks key. The constructor keeps the caller's list as
 * the same reference, without copying it.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockList {

    @Expose
    @SerializedName("stocks")
    List<Market> stocks;

    public StockList(List<Market> items) {
        this.stocks = items;
    }

    public List<Market> getStocks() {
        return stocks;
    }
}
