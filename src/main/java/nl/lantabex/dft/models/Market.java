/*
 * Gson model of a market or stock, which can nest further Market entries under stocks to form a
 * group. The selected flag and the badge are set on the client, kept beside the parsed fields, and
 * play no part in equality.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.lantabex.dft.models.badge.StockItem;

@SuppressWarnings("CanBeFinal")
public class Market {

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("isin")
    String isin;

    @Expose
    @SerializedName("section_id")
    int sectionId;

    @Expose
    @SerializedName("stocks")
    List<Market> stocks;

    // Selected flag, doesn't come from server, set it manually if needed
    boolean selected;

    StockItem badge;

    public int getId() {
        return id;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getName() {
        return name;
    }

    public String getIsin() {
        return isin;
    }

    public List<Market> getStocks() {
        return stocks;
    }

    /**
     * A group has no ISIN but does have a stocks list. An entry with both counts as a single
     * stock, and an entry with neither is not a group.
     */
    public boolean isGroup() {
        return (isin == null && stocks != null);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public StockItem getBadge() {
        return badge;
    }

    public void setBadge(StockItem badge) {
        this.badge = badge;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Market market = (Market) o;

        // Identity is the numeric id alone, so two entries with the same id but different
        // selection or badge are equal; hashCode returns the id to match.
        return id == market.id;

    }

    @Override
    public int hashCode() {
        return id;
    }
}
