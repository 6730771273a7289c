/*
 * Adds analytics tracking to the ButterKnife LCE fragment: the Dagger members injector fills the
 * analytics field and each track method forwards to it, so injection has to run before any
 * tracking call.
 */
package nl.lantabex.dft.ui.fragments;

import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.BaseActivity;

public abstract class InjectedLceFragment<CV extends View, M, V extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<M>, P extends MvpPresenter<V>> extends ButterKnifeLceFragment<CV, M, V, P> {
    GoogleAnalyticsTracker analytics;

    public void trackEvent(String category, String action, String label) {
        analytics.sendEvent(category, action, label);
    }

    public void trackScreen(String screenName) {
        analytics.sendScreenView(screenName);
    }

    public void trackPageTransition(Market from, Market to) {
        analytics.trackPageTransition(from, to);

    }

    /**
     * The cast fails if the host activity is not a BaseActivity.
     */
    protected final BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
