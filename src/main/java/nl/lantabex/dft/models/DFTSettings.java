/*
 * Gson model for the bootstrap settings, pairing the "sdk" object with the "urls" object and
 * comparing both for value equality.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ConstantConditions")
public class DFTSettings {

    @Expose
    @SerializedName("sdk")
    DFTSdk sdk;
    @Expose
    @SerializedName("urls")
    DFTBootstrapUrls urls;

    public DFTSdk getSdk() {
        return sdk;
    }

    public DFTBootstrapUrls getUrls() {
        return urls;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DFTSettings settings = (DFTSettings) o;

        // Returns early on an sdk mismatch, so urls is compared only when sdk matches.
        if (sdk != null ? !sdk.equals(settings.sdk) : settings.sdk != null) return false;
        return urls != null ? urls.equals(settings.urls) : settings.urls == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination. For example, with sdk null and urls hashing to h,
        // the result is 31 * 0 + h = h.
        int result = sdk != null ? sdk.hashCode() : 0;
        result = 31 * result + (urls != null ? urls.hashCode() : 0);
        return result;
    }
}
