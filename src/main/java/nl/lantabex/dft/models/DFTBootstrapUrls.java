/*
 * Gson model holding the apiBaseUrl read from the "urls" object of DFTSettings, with null-safe
 * value equality on that one string.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ConstantConditions")
public class DFTBootstrapUrls {

    @Expose
    @SerializedName("apiBaseUrl")
    String apiBaseUrl;

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DFTBootstrapUrls urls = (DFTBootstrapUrls) o;

        return apiBaseUrl != null ? apiBaseUrl.equals(urls.apiBaseUrl) : urls.apiBaseUrl == null;

    }

    @Override
    public int hashCode() {
        // The hash is the string's hashCode, or 0 when the URL is absent, so instances that are
        // equal under equals share a hash.
        return apiBaseUrl != null ? apiBaseUrl.hashCode() : 0;
    }
}
