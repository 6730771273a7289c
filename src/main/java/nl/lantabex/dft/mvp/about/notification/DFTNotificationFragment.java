/*
 * Shows an alert settings screen with a watchlist alert switch. On view creation it labels the
 * switch, attaches a listener that sends each toggle to NotificationPresenter, and asks for the
 * stored state, which comes back through setWatchlistAlertChecked. News alert state is requested
 * as well, but setNewsAlertChecked has an empty body. A failed update shows a short toast.
 */
package nl.lantabex.dft.mvp.about.notification;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;

public class DFTNotificationFragment extends InjectedLceFragment<View, Void, NotificationView, NotificationPresenterContract> implements NotificationView {

    /**
     * Container of the watchlist row; its label and switch are looked up inside it by id.
     */
    @BindView(R.id.watchlist_alerts)
    View mWatchlistAlertWrapper;

    /**
     * Assigned in bindWatchlistAlert, so setWatchlistAlertChecked must not be called before
     * setupViews has run.
     */
    private SwitchCompat watchlistAlertSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.dft_fragment_notifications;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance through configuration changes.
        setRetainInstance(true);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackScreen("Notification");
        setupViews();
        loadData(false);
    }

    private void setupViews() {
        bindWatchlistAlert();
        bindNewsAlert();
    }

    private void bindWatchlistAlert() {
        DFTTextView textView = (DFTTextView) mWatchlistAlertWrapper.findViewById(R.id.notification_text);
        textView.setText(getString(R.string.alert_notification_watchlist));
        watchlistAlertSwitch = (SwitchCompat) mWatchlistAlertWrapper.findViewById(R.id.notification_switch);
        final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPresenter().updateWatchlistAlert(isChecked);
            }
        };
        // The listener is attached before the state is loaded, so if the stored value differs from
        // the switch's current state, setChecked fires it and updateWatchlistAlert runs with that
        // value.
        watchlistAlertSwitch.setOnCheckedChangeListener(listener);
        getPresenter().loadWatchlistAlertState();
    }

    private void bindNewsAlert() {
        // this listener is not attached to any switch
        final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPresenter().updateNewsAlert(isChecked);
            }
        };

        getPresenter().loadNewsAlertState();
    }

    @Override
    public void setWatchlistAlertChecked(boolean enabled) {
        watchlistAlertSwitch.setChecked(enabled);
    }

    @Override
    public void setNewsAlertChecked(boolean enabled) {
    }

    @Override
    public void showError() {
        // Shown by the presenter when an update reports failure; the text is fixed.
        Toast.makeText(getActivity(), "Could not update alert state", Toast.LENGTH_SHORT).show();
    }

    @Override
    public LceViewState<Void, NotificationView> createViewState() {
        return new RetainingLceViewState<>();
    }

    @Override
    public Void getData() {
        return null;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Uses the Throwable's own message, which is null if the exception was built without one.
        return e.getMessage();
    }

    @Override
    public NotificationPresenterContract createPresenter() {
        return new NotificationPresenter();
    }

    /**
     * Empty: alert states are loaded in setupViews, so the call from onViewCreated has no effect.
     */
    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void setData(Void data) {

    }


}
