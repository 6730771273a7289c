/*
 * Reports comScore page views. init must run before any tracking, because it sets the app context,
 * C2 and publisher secret and creates the preferences that createLabels reads. Both track methods
 * build labels with the page type, analytics section and login flag. view then sends these labels
 * only when the COMSCORE flag is on, although they are built either way.
 */
package nl.lantabex.dft.tracking.comscore;

import android.app.Application;

import com.comscore.analytics.comScore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.enums.AnalyticsProvider;

/**
 * Reports article and index page views to comScore, unless comScore is switched off.
 */
public final class ComScoreTracker {

    private static final String CUSTOMER_C2 = "YOUR_COMSCORE_C2";
    private static final String PUBLISHER_SECRET = "YOUR_COMSCORE_PUBLISHER_SECRET";

    /**
     * Null until init runs, so tracking before init throws a NullPointerException in createLabels.
     */
    private static UserPreferences preferences;

    private ComScoreTracker() {
    }

    public static void init(Application application) {
        preferences = new UserPreferences();
        comScore.setAppContext(application);
        comScore.setCustomerC2(CUSTOMER_C2);
        comScore.setPublisherSecret(PUBLISHER_SECRET);
    }

    public static void trackArticleView(Date publishDate, boolean loggedIn) {
        HashMap<String, String> labels = createLabels("artikel", loggedIn);
        if (publishDate != null) {
            // The date is formatted with Locale.US as a four-digit year, two-digit month and
            // two-digit day, so the digits do not depend on the device locale; a null date simply
            // omits the label.
            labels.put("dft_publicatiedatum", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(publishDate));
        }
        view(labels);
    }

    public static void trackIndexView(boolean loggedIn) {
        view(createLabels("index", loggedIn));
    }

    private static HashMap<String, String> createLabels(String type, boolean loggedIn) {
        HashMap<String, String> labels = new HashMap<>();
        labels.put("dft_type", type);
        labels.put("dft_sectie", preferences.getAnalyticsSection());
        // The login state is sent as the string "1" or "0".
        labels.put("dft_ingelogd", loggedIn ? "1" : "0");
        return labels;
    }

    private static void view(HashMap<String, String> labels) {
        // The flag is checked at send time, so a switch applies from the next view.
        if (preferences.isFlagEnabled(AnalyticsProvider.COMSCORE)) {
            comScore.view(labels);
        }
    }
}
