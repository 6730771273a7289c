/*
 * Sets the Batch SDK config with the API key, but only when the BATCH flag is on in a fresh
 * UserPreferences; otherwise nothing happens.
 */
package nl.lantabex.dft.tracking;

import android.app.Application;

import com.batch.android.Batch;
import com.batch.android.Config;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.enums.AnalyticsProvider;

/**
 * Configures the Batch push SDK at application start, unless Batch is switched off.
 */
public final class BatchSetup {

    private static final String BATCH_API_KEY = "YOUR_BATCH_API_KEY";

    private BatchSetup() {
    }

    public static void configure(Application application) {
        UserPreferences preferences = new UserPreferences();
        // The flag is read only at this call, so switching it on afterwards has no effect until
        // configure runs again.
        if (preferences.isFlagEnabled(AnalyticsProvider.BATCH)) {
            Batch.setConfig(new Config(BATCH_API_KEY));
        }
    }
}
