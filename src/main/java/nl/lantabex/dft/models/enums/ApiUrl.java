package nl.lantabex.dft.models.enums;

import okhttp3.Credentials;

public enum ApiUrl {
    API_BASE_URL("https://beta.dailypaper.example/graphql/"),
    API_CREDENTIALS(Credentials.basic("YOUR_API_USER", "YOUR_API_PASSWORD")),
    API_VWD_QUOTECAST_URL("http://www.dailypaper-mobile.example/app/vwd/index.html"),
    DFT_BASE_URL("http://dailypaper.example/dft/"),
    STOCK_CHART_BASE_URL("http://charting.vwdservices.com/tchart/tchartcached.aspx?user=YOUR_CHART_USER&layout=mobile&format=image/png");

    private String mValue;

    ApiUrl(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return local(mValue);
    }

    /**
     * The one setting for the servers: when the system property "dft.server" holds a base URL
     * (such as http://127.0.0.1:8089), every URL the app names is sent there, keeping its path.
     */
    public static String local(String url) {
        String server = System.getProperty("dft.server");
        if (server == null || url == null || !url.matches("(?i)https?://.*")) {
            return url;
        }
        return server + url.replaceFirst("(?i)^https?://[^/]*", "");
    }
}
