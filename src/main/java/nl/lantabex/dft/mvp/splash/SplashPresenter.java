/*
 * Contract between the splash activity and its presenter: navigation timer hooks, bootstrap
 * loading and session restore.
 */
package nl.lantabex.dft.mvp.splash;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface SplashPresenter extends MvpPresenter<SplashView> {

    void start(Activity activity);

    void resumeNavigation();

    void pauseNavigation();

    void startTimer();

    void cancelLoading();

    void restoreSession();
}
