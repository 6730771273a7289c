/*
 * Mutable holder for one stock quote. The id is fixed at construction. The name, code, price
 * figures, volume and update time are filled in through setters, in any order. Nothing is derived
 * or validated: the two deltas are stored exactly as given and are not computed from the prices.
 * The only way to read the whole state at once is toString.
 */
package nl.lantabex.dft.models.badge;

public class StockItem {
    /**
     * Set once in the constructor; it is the only field that cannot change afterwards.
     */
    private final int id;
    /**
     * Has a setter but no getter, so it is read only by toString.
     */
    private String name;
    private String code;

    /**
     * Each price and delta starts as NaN until its setter runs. Test for it with Double.isNaN,
     * because NaN == NaN is false and any arithmetic on an unset price also yields NaN.
     */
    private double lastPrice = Double.NaN;
    private double openPrice = Double.NaN;
    private double closePrice = Double.NaN;
    private double lowPrice = Double.NaN;
    private double highPrice = Double.NaN;
    private double absolutePriceDelta = Double.NaN;
    private double relativePriceDelta = Double.NaN;
    /**
     * Stays 0 until setLastUpdated is called. The class never sets it by itself when prices
     * change.
     */
    private long lastUpdated = 0;
    /**
     * Defaults to 0, so an unset volume cannot be told apart from a real volume of zero.
     */
    private int volume;

    public StockItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public double getAbsolutePriceDelta() {
        return absolutePriceDelta;
    }

    public double getRelativePriceDelta() {
        return relativePriceDelta;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public int getVolume() {
        return volume;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAbsolutePriceDelta(double absolutePriceDelta) {
        this.absolutePriceDelta = absolutePriceDelta;
    }

    public void setRelativePriceDelta(double relativePriceDelta) {
        this.relativePriceDelta = relativePriceDelta;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "DFTStockItem{" +
            "mId=" + id +
            ", mName='" + name + '\'' +
            ", mCode='" + code + '\'' +
            ", mLastPrice=" + lastPrice +
            ", mOpenPrice=" + openPrice +
            ", mClosePrice=" + closePrice +
            ", mLowPrice=" + lowPrice +
            ", mHighPrice=" + highPrice +
            ", mAbsolutePriceDelta=" + absolutePriceDelta +
            ", mRelativePriceDelta=" + relativePriceDelta +
            ", mLastUpdated=" + lastUpdated +
            ", mVolume=" + volume +
        '}';
    }
}
