package nl.lantabex.dft.tracking;

import android.app.Application;
import android.content.Context;

import com.brarevio.api.AdRequest;
import com.brarevio.api.SpotX;

import nl.lantabex.dft.models.enums.ApiUrl;

/**
 * Entry point to the SpotX video ad SDK. Whether ads are fetched is decided by the caller
 * (the "spotX" flag), so the SDK is always initialized.
 */
public final class SpotXAds {

    private static final String VAST_SEARCH_URL = "http://search.videoads.example/vast/2.0/";

    private SpotXAds() {
    }

    public static void init(Application application) {
        application.getSharedPreferences("SPOTX_SETTINGS", Context.MODE_PRIVATE).edit()
                .putString("spot_market_request.vast_search_url", ApiUrl.local(VAST_SEARCH_URL)).apply();
        SpotX.initialize(application);
    }

    public static AdRequest buildRequest(String adTagUrl) {
        return SpotX.createAdRequest(adTagUrl);
    }
}
