/*
 * Presenter for the main screen. It owns its own DFTMainModelImpl and uses model.isValid as the
 * gate for account features and for the drawer header. When the gate passes, a click opens the
 * screen on the view; when it fails, the view's onData receives a tag naming the feature, so the
 * activity can start login and replay the feature later. The email and URL helpers only map
 * AccountLink values to string resources.
 */
package nl.lantabex.dft.mvp.main;

import android.content.Context;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.DataCallback;
import nl.lantabex.dft.models.LoginResult;
import nl.lantabex.dft.models.enums.AccountLink;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.ui.base.BaseActivity;
import nl.lantabex.dft.utils.DeviceUtils;

import rx.Observer;

class DFTMainPresenterImpl extends MvpBasePresenter<DFTMainView>
		implements DFTMainPresenter {

	private final DFTMainModel model = new DFTMainModelImpl();

	@Override
	public void attachView(DFTMainView view) {
		super.attachView(view);
		// DFTMainView already extends DataCallback, so only a null view fails this check.
		if (!(view instanceof DataCallback)) {
			throw new IllegalArgumentException("DFTMainActivity must implement DFTLoginRegisterRequest!");
		}
	}

	/**
	 * The "Notification" tag must match the string the activity's onData and onActivityResult
	 * switch on. Request code -1 and null data are passed because only the tag is read.
	 */
	@Override
	public void onNotificationsClicked() {
		if (model.isValid()) {
			if (isViewAttached() && getView() != null) {
				getView().openNotifications();
			}
		} else {
			if (isViewAttached() && getView() != null) {
				getView().onData(-1, null, "Notification");
			}
		}
	}

	@Override
	public void onMyAccountClicked() {
		if (model.isValid()) {
			if (isViewAttached() && getView() != null) {
				getView().openMyAccount();
			}
		} else {
			if (isViewAttached() && getView() != null) {
				getView().onData(-1, null, "My Account");
			}
		}
	}

	@Override
	public boolean shouldShowWatchlist() {
		return model.hasWatchlistAccess();
	}

	/**
	 * Only FEEDBACK and EDITORIAL have an address and a subject; any other link returns without
	 * sending.
	 */
	@Override
	public void sendEmail(Context context, AccountLink accountLink) {
		String emailTo;
		String emailSubject = null;
		switch (accountLink) {
			case FEEDBACK:
				emailTo = context.getString(R.string.feedback_email);
				emailSubject = context.getString(R.string.feedback_subject);
				break;
			case EDITORIAL:
				emailTo = context.getString(R.string.editorial_email);
				emailSubject = context.getString(R.string.editorial_subject);
				break;
			default:
				return;
		}

		DeviceUtils.sendEmail(context, emailTo, emailSubject);
	}

	/**
	 * Maps the four web links to their URL strings and returns null for every other link, such as
	 * FEEDBACK.
	 */
	@Override
	public String getUrl(Context context, AccountLink accountLink) {
		String httpUrl = null;

		switch (accountLink) {
			case TERMS:
				httpUrl = context.getString(R.string.url_terms);
				break;
			case COOKIES:
				httpUrl = context.getString(R.string.url_cookies);
				break;
			case PRIVACY:
				httpUrl = context.getString(R.string.url_privacy);
				break;
			case FOLLOW_ON_TWITTER:
				httpUrl = context.getString(R.string.url_dft_twitter);
				break;
			default:
				return null;
		}
		return httpUrl;
	}

	/**
	 * When valid, the user from each emitted LoginResult is shown in the header, after checking
	 * again that the view is still attached, since an emission can arrive later. Errors are only
	 * logged and leave the header unchanged. When not valid, the logged-out header is shown at
	 * once.
	 */
	@Override
	public void loadUser() {
		if (model.isValid()) {
			model.loadUser().subscribe(new Observer<LoginResult>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					timber.log.Timber.e(e);
				}

				@Override
				public void onNext(LoginResult result) {
					onUserLoaded(result);
				}

				public void onUserLoaded(LoginResult result) {
					if (isViewAttached() && getView() != null) {
						getView().showUser(result.getUser());
					}
				}
			});
		} else {
			if (isViewAttached() && getView() != null) {
				getView().showLoggedOutHeader();
			}
		}
	}

	@Override
	public void openLogin(BaseActivity activity) {
		DFTLoginActivity.start(activity);
	}

	@Override
	public void setAnalyticsSection(String section) {
		model.setAnalyticsSection(section);
	}

}
