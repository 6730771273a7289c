/*
 * Sends Google Analytics events and screen views through a Tracker created per instance. The
 * constructor builds the Tracker and then injects preferences through the application's component,
 * so that component must be able to provide UserPreferences. Every send checks the
 * GOOGLE_ANALYTICS flag at the moment of sending. trackArticle and trackPageTransition only format
 * a screen name or event label and then delegate to the two send methods.
 */
package nl.lantabex.dft.tracking.ga;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.di.Injectable;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.enums.AnalyticsProvider;

/**
 * Sends events and screen views to Google Analytics, unless Google Analytics is switched off.
 */
public class GoogleAnalyticsTracker implements Injectable {

    private static final String TRACKING_ID = "YOUR_GA_TRACKING_ID";

    private final Tracker tracker;

    /**
     * Package-visible so the generated injector can assign it; it is set during the constructor.
     */
    UserPreferences preferences;

    public GoogleAnalyticsTracker(DFTApplication application) {
        tracker = GoogleAnalytics.getInstance(application).newTracker(TRACKING_ID);
        inject(application.getComponent());
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    public void sendEvent(String category, String action, String label) {
        if (isEnabled()) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

    public void sendScreenView(String name) {
        if (isEnabled()) {
            // The screen name stays set on the Tracker and is attached to later hits as well.
            tracker.setScreenName(name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void trackArticle(DFTEdge edge) {
        // Joins the section and the article URL with a slash; for example, section "home" and URL
        // "/a" give "home//a".
        sendScreenView(preferences.getAnalyticsSection() + "/" + edge.getNode().getUrl());
    }

    public void trackPageTransition(Market from, Market to) {
        // The label reads like "A > B" for a move from market A to market B.
        sendEvent("Markten", "Wisselen", from.getName() + " > " + to.getName());
    }

    private boolean isEnabled() {
        return preferences.isFlagEnabled(AnalyticsProvider.GOOGLE_ANALYTICS);
    }
}
