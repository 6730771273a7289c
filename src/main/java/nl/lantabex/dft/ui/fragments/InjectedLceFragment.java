package nl.lantabex.dft.ui.fragments;

import android.view.View;

import com.hannesdorfmann.mosby.mvp.d_2;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.activities.BaseActivity;

public abstract class InjectedLceFragment<CV extends View, M, V extends com.hannesdorfmann.mosby.mvp.b.c_2<M>, P extends d_2<V>> extends ButterKnifeLceFragment<CV, M, V, P> {
    GoogleAnalyticsTracker dialogPresenter;

    public void showDialog(String mTitle, String mMessage, String mPosButton) {
        dialogPresenter.sendEvent(mTitle, mMessage, mPosButton);
    }

    public void showToast(String message) {
        dialogPresenter.sendScreenView(message);
    }

    public void showModels(Market one, Market two) {
        dialogPresenter.trackPageTransition(one, two);

    }

    protected final BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
