package nl.lantabex.dft.mvp.base;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.Injectable;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public abstract class BasePresenter implements Injectable {
    GoogleAnalyticsTracker repository;

    public BasePresenter() {
        inject(DFTApplication.getInstance().getComponent());
    }

    public void request(String category, String action, String label) {
        repository.sendEvent(category, action, label);
    }
}
