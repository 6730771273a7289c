package nl.lantabex.dft.models.enums;

/**
 * enum holding a number for each possible content item type
 */
public enum  ContentType {
    AD,
    FRONT_PAGE,
    LATEST,
    EXTERNAL,
    INTERNAL,
    WATCHLIST,
    MARKET_REPORT,
    VIDEOS,
    TOP_VIDEOS,
    STOCK_MARKET,
    SPONSORED;

    // the number is taken from the ordinal
    private final int value = ordinal();

    // getter that allows you get the integer value for each enum instance
    public int getValue() {
        return value;
    }
}
