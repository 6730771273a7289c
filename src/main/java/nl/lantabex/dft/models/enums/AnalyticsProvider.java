/*
 * Names six analytics providers, each carrying the type string returned by getType, such as
 * "comscore" for COMSCORE.
 */
package nl.lantabex.dft.models.enums;

public enum AnalyticsProvider {
    SPOTX("spotX"),
    COMSCORE("comscore"),
    GOOGLE_ANALYTICS("google_analytics"),
    GARVEVO("garvevo"),
    KRUX("krux"),
    BATCH("batch");

    private String mType;

    AnalyticsProvider(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }
}
