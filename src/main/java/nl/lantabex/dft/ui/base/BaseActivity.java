/*
 * Base activity that adds analytics tracking, transition animations and SDK lifecycle hooks on top
 * of MvpActivity. The @Inject tracker field stays null until injection, which MvpActivity.onCreate
 * starts, so the track methods depend on that having run. Static helpers start an activity or
 * commit a fragment and then override the pending transition on the calling activity.
 * finishWithTransition does the same when closing. The lifecycle overrides forward foreground,
 * start, stop, destroy and new-intent events to the comScore and Batch SDKs.
 */
package nl.lantabex.dft.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.TaskStackBuilder;

import com.batch.android.Batch;
import com.comscore.analytics.comScore;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import javax.inject.Inject;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public abstract class BaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P>{

    /**
     * Package-private so ActivityInjector, in the same package, can assign it directly.
     */
    @Inject GoogleAnalyticsTracker analytics;

    public void trackEvent(String category, String action, String label){
        analytics.sendEvent(category, action, label);
    }

    public void trackScreen(String screenName){
        analytics.sendScreenView(screenName);
    }

    public void trackEdge(DFTEdge edge){
        analytics.trackArticle(edge);
    }

    protected void finishWithTransition(TransitionType type){
        // overridePendingTransition applies to the transition just started, so finish has to run
        // before the switch.
        super.finish();
        // Each exit scales the revealed screen in and picks the outgoing animation by type; a type
        // without a case keeps the default animation.
        switch (type){
            case ENTER_RIGHT:
                overridePendingTransition(R.anim.scale_in, R.anim.exit_out_right);
                break;

            case PRESENT_FROM_BOTTOM:
                overridePendingTransition(R.anim.scale_in, R.anim.exit_out_bottom);
                break;

            case SCALE_OUT_FADE_OUT:
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out_fade_out);
                break;
        }
    }

    public static void startActivityWithTransition(Activity from, Intent intent, TransitionType type){
        // The override is made on the calling activity right after the start call, which is when
        // overridePendingTransition takes effect.
        from.startActivity(intent);
        applyTransition(from, type);
    }

    public static void startActivityWithTransition(Activity from, TaskStackBuilder stackBuilder, TransitionType type){
        // Starts the whole back stack held in stackBuilder; the animation is still overridden on
        // the from activity.
        stackBuilder.startActivities();
        applyTransition(from, type);
    }

    public static void startActivityForResultWithTransition(Activity from, Intent intent, int requestCode, TransitionType type){
        from.startActivityForResult(intent, requestCode);
        applyTransition(from, type);
    }

    public static void startFragmentForResultWithTransition(Activity from, Fragment fragment, Intent intent, int requestCode,
                                                            TransitionType type){
        // The fragment starts the activity so that the result is delivered to the fragment, while
        // the animation override goes to the host activity passed as from.
        fragment.startActivityForResult(intent, requestCode);
        applyTransition(from, type);
    }

    public static void commitFragmentWithTransition(Activity activity, FragmentTransaction ft, TransitionType type){
        ft.commit();
        applyTransition(activity, type);
    }

    private static void applyTransition(Activity activity, TransitionType type){
        // Opening animations mirror the exits in finishWithTransition: the new screen enters from
        // the right or bottom while the current one scales out, and SCALE_OUT_FADE_OUT uses the
        // same pair in both directions.
        switch (type){
            case ENTER_RIGHT:
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.scale_out);
                break;
            case PRESENT_FROM_BOTTOM:
                activity.overridePendingTransition(R.anim.enter_from_bottom, R.anim.scale_out);
                break;
            case SCALE_OUT_FADE_OUT:
                activity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out_fade_out);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        comScore.onEnterForeground();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Batch.onStart(this);
    }

    @Override
    protected void onStop(){
        // Batch is notified before the superclass call here and in onDestroy, the reverse of
        // onStart, where super runs first.
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        Batch.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
