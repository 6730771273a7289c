/*
 * Splash screen that shows an optional sponsor image while SplashPresenterImpl loads bootstrap
 * data. After a fixed delay it sends the user either to the main screen or to onboarding on top of
 * it. The activity only forwards lifecycle events to the presenter: create starts the timer,
 * restores the session and starts loading, pause and resume stop and restart the timer, and
 * destroy cancels loading.
 */
package nl.lantabex.dft.mvp.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.onboarding.DFTOnboardingActivity;
import nl.lantabex.dft.ui.base.BaseActivity;

/**
 * Activity that shows the splash screen and redirects the user to the right
 * activity depending on user state.
 */
public class DFTSplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.sponsor_container)
    View mSponsorContainer;

    @BindView(R.id.sponsor_imageview)
    ImageView mSponsorImage;

    @Override
    protected int getLayoutId() {
        return R.layout.dft_activity_splash;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timer is started before loading begins, so navigation does not wait on the bootstrap
        // response. It fires about three seconds after create even if no data has arrived.
        super.onCreate(savedInstanceState);

        // Initialize data
        ((SplashPresenter) getPresenter()).startTimer();
        ((SplashPresenter) getPresenter()).restoreSession();
        ((SplashPresenter) getPresenter()).start(this);
    }

    @Override
    protected void onResume() {
        // On the first resume the presenter has no pause time yet and schedules nothing, so the
        // timer started in onCreate is not posted twice.
        super.onResume();
        ((SplashPresenter) getPresenter()).resumeNavigation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((SplashPresenter) getPresenter()).pauseNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((SplashPresenter) getPresenter()).cancelLoading();
    }

    @Override
    public SplashPresenterImpl createPresenter() {
        return new SplashPresenterImpl();
    }

    // SplashView:
    // ---------------------------------------------------------------------------------------------

    @Override
    public void navigateToMain() {
        DFTMainActivity.start(this);
    }

    @Override
    public void navigateToOnboarding() {
        // The back stack gets the main screen under onboarding, so leaving onboarding lands on the
        // main screen.
        BaseActivity.startActivityWithTransition(this, TaskStackBuilder.create(this)
            .addNextIntent(new Intent(this, DFTMainActivity.class))
            .addNextIntent(new Intent(this, DFTOnboardingActivity.class)), TransitionType.PRESENT_FROM_BOTTOM);
    }

    @Override
    public void showSponsorImage(String url) {
        // A null or empty url hides the container. INVISIBLE keeps its layout space, so the rest
        // of the splash does not shift.
        if (!TextUtils.isEmpty(url)) {
            Picasso
                .with(this)
                .load(url)
                .noFade()
                .into(mSponsorImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The container is shown only once the image has loaded. This fade-in
                        // replaces Picasso's own fade, which noFade turns off.
                        mSponsorContainer.setVisibility(View.VISIBLE);
                        mSponsorImage.startAnimation(AnimationUtils.loadAnimation(DFTSplashActivity.this, android.R.anim.fade_in));
                    }

                    @Override
                    public void onError() {
                        mSponsorContainer.setVisibility(View.INVISIBLE);
                    }
                });
        } else {
            mSponsorContainer.setVisibility(View.INVISIBLE);
        }
    }
}
