package nl.lantabex.dft.mvp.about.notification;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

class NotificationPresenter extends MvpBasePresenter<NotificationView>
    implements NotificationPresenterContract {

    private final NotificationDataSource model;
    NotificationPresenter() {
        this.model = new NotificationModel(this);
    }

    @Override
    public void loadNotificationState() {
        if(isViewAttached() && getView() != null) {
            getView().setSwitchChecked(model.areNotificationsEnabled());
        }
    }

    @Override
    public void loadWatchlistState() {
        if(isViewAttached() && getView() != null){
            getView().setWatchlistChecked(model.isWatchlistAlertEnabled());
        }
    }

    @Override
    public void updateWatchlistAlert(boolean enabled) {
        if(!model.setWatchlistAlertEnabled(enabled)){
            if(isViewAttached() && getView() != null) {
                getView().setWatchlistChecked(!enabled);
                getView().showError();
            }
        }
    }

    @Override
    public void updateNotifications(boolean enabled) {
        if(!model.setNotificationsEnabled(enabled) ){
            if(isViewAttached() && getView() != null){
                getView().setSwitchChecked(!enabled);
                getView().showError();
            }
        }
    }


}
