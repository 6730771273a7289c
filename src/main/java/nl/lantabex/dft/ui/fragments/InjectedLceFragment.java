package nl.lantabex.dft.ui.fragments;

import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.base.BaseActivity;

public abstract class InjectedLceFragment<CV extends View, M, V extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<M>, P extends MvpPresenter<V>> extends ButterKnifeLceFragment<CV, M, V, P> {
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
