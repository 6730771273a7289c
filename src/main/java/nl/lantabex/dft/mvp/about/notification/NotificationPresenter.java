/*
 * Connects NotificationView to a NotificationModel it creates. Load methods read a setting and
 * push it to the view; update methods write it and, if the model reports false, flip the view back
 * to the old value and show an error.
 */
package nl.lantabex.dft.mvp.about.notification;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

class NotificationPresenter extends MvpBasePresenter<NotificationView>
    implements NotificationPresenterContract {

    private final NotificationDataSource model;
    NotificationPresenter() {
        this.model = new NotificationModel(this);
    }

    @Override
    public void loadWatchlistAlertState() {
        if(isViewAttached() && getView() != null) {
            getView().setWatchlistAlertChecked(model.isWatchlistAlertEnabled());
        }
    }

    @Override
    public void loadNewsAlertState() {
        if(isViewAttached() && getView() != null){
            getView().setNewsAlertChecked(model.isNewsAlertEnabled());
        }
    }

    @Override
    public void updateNewsAlert(boolean enabled) {
        if(!model.setNewsAlertEnabled(enabled)){
            if(isViewAttached() && getView() != null) {
                // Setting !enabled restores the state from before the toggle; for example, a
                // failed enable sets the switch back to off.
                getView().setNewsAlertChecked(!enabled);
                getView().showError();
            }
        }
    }

    @Override
    public void updateWatchlistAlert(boolean enabled) {
        if(!model.setWatchlistAlertEnabled(enabled) ){
            if(isViewAttached() && getView() != null){
                getView().setWatchlistAlertChecked(!enabled);
                getView().showError();
            }
        }
    }


}
