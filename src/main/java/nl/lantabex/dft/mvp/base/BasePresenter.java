/*
 * Base for presenters. During construction it injects the analytics tracker from the application
 * component, so trackEvent already works when a subclass constructor body runs.
 */
package nl.lantabex.dft.mvp.base;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.Injectable;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public abstract class BasePresenter implements Injectable {
    GoogleAnalyticsTracker analytics;

    public BasePresenter() {
        inject(DFTApplication.getInstance().getComponent());
    }

    public void trackEvent(String category, String action, String label) {
        analytics.sendEvent(category, action, label);
    }
}
