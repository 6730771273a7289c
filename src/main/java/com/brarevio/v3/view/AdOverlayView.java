/*
 * Provides the base on-screen view for one ad: it wraps subclass content with a top-right close
 * button and switches tracking on and off by visibility and activity state. While attached, it
 * listens for scroll changes and application-wide activity callbacks. Tracking stops whenever less
 * than half the view is on screen or any activity pauses, and restarts when it scrolls back into
 * view or its own activity resumes. A touch release broadcasts onAdClicked and opens the first
 * creative's click-through URL, either in InAppBrowserActivity or through an ACTION_VIEW intent,
 * chosen by a SpotX preference. Subclasses supply preparation, tracking, close handling and
 * release.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;
import com.brarevio.api.SpotX;

/**
 * An overlay for an ad view that tracks ad events.
 */
public abstract class AdOverlayView extends FrameLayout
        implements Application.ActivityLifecycleCallbacks, ViewTreeObserver.OnScrollChangedListener {
    public static final String TAG = AdOverlayView.class.getSimpleName();

    protected Ad ad;
    protected AdGroup adGroup;

    /**
     * Converter bound to this view, used by the touch handler to reach the VAST creative for this
     * ad.
     */
    private final Ad.AdConverter converter = Ad.converterFor(this);

    private Activity activity;
    private View closeButton;

    public int state = 0;
    public boolean enabled = false;

    /**
     * Attached to the close button in setContentView; a subclass that replaces it must do so
     * before that call.
     */
    protected View.OnClickListener closeListener = new View.OnClickListener() {
        @Override public void onClick(final View v) {
            onCloseClicked();
        }
    };

    public AdOverlayView(final Context context, final Ad ad, final AdGroup adGroup) {
        super(context);

        this.ad               = ad;
        this.adGroup          = adGroup;

        setOnTouchListener(touchListener);
    }

    /**
     * Wraps the container in a full-size RelativeLayout, centers it, and overlays the close button
     * top right. removeAllViews makes repeated calls replace earlier content rather than stack it.
     */
    protected void setContentView(final View container) {
        final RelativeLayout parent = new RelativeLayout(container.getContext());

        parent.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        final RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(params); parent.addView(container);

        final Button closeButton = new Button(container.getContext());

        closeButton.setPadding(0, 0, 0, 0);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setText("\u274E");
        // INVISIBLE keeps the button's space but hides it until setCloseVisible is called.
        closeButton.setVisibility(View.INVISIBLE);

        // RelativeLayout.LayoutParams sizes are in pixels, so the button is 80 by 80 pixels at
        // every density.
        final RelativeLayout.LayoutParams rules =
                new RelativeLayout.LayoutParams(80, 80);

        rules.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rules.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(rules); parent.addView(closeButton);

        closeButton.setOnClickListener(closeListener);

        this.closeButton = closeButton;

        removeAllViews();
        addView(parent);
    }

    protected void setCloseVisible(final boolean visible) {
        // Posting to the main looper lets callers on any thread toggle the button. setContentView
        // must already have run, since the Runnable reads closeButton.
        final Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new Runnable() {
            @Override public void run() {
                // Hiding uses GONE, unlike the initial INVISIBLE, so a hidden button also gives up
                // its space.
                closeButton.setVisibility(visible ? VISIBLE : GONE);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(AdOverlayView.this);

        // The view's context is cast to Activity, so this view must be created with an Activity
        // context.
        activity = (Activity) getContext();
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            activity = null;
        }

        getViewTreeObserver().removeOnScrollChangedListener(this);
        // Subclass release runs while the view is still attached, before the framework's own
        // detach handling.
        release(); super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can only stop tracking; it restarts through a scroll back into view or an
        // activity resume.
        if (!isMostlyVisible()) {
            stopTracking();
        }
    }

    @Override public void onScrollChanged() {
        if (isMostlyVisible()) {
            startTracking();
        } else {
            stopTracking();
        }
    }

    /**
     * Compares the on-screen area with half the full size. Example: a 200x100 view needs 10000
     * pixels; a visible 200x60 strip gives 12000 and passes, while 200x40 gives 8000 and fails.
     */
    public boolean isMostlyVisible() {
        if (getVisibility() != VISIBLE) return false;

        final Rect actual = new Rect();
        // getGlobalVisibleRect returns false when no part is shown, which counts as not visible.
        if (getGlobalVisibleRect(actual)) {
            final int[] dims = {0, 0}; getLocationOnScreen(dims);
            final Rect bounds = new Rect(
                    dims[0], dims[1], dims[0] + getWidth(), dims[1] + getHeight());

            final double halfArea = getWidth() * getHeight() * 0.5;
            final Rect overlap = new Rect();

            if (overlap.setIntersect(actual, bounds)) {
                return overlap.width() * overlap.height() >= halfArea;
            }
        }

        return false;
    }

    /**
     * Initialize tracking and prepare the ad.
     */
    public abstract void prepare();

    /**
     * Start tracking.
     */
    public abstract void startTracking();

    /**
     * Suspend tracking.
     */
    public abstract void stopTracking();

    /**
     * Called when the close button is clicked.
     */
    public abstract void onCloseClicked();

    /**
     * Release resources when the view is detached from its window.
     */
    public abstract void release();

    @Override public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {

    }

    @Override public void onActivityStarted(final Activity activity) {

    }

    @Override public void onActivityResumed(final Activity activity) {
        // Only this view's own activity restarts tracking, while a pause of any activity in the
        // application stops it.
        if (this.activity == activity) {
            startTracking();
        }
    }

    @Override public void onActivityPaused(final Activity activity) {
        stopTracking();
    }

    @Override public void onActivityStopped(final Activity activity) {

    }

    @Override public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override public void onActivityDestroyed(final Activity activity) {
        // Only this view's own activity's destruction unregisters it.
        if (this.activity == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    private final OnTouchListener touchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(final View v, final MotionEvent event) {
            // Only the release of a touch acts. Returning true consumes every event that reaches
            // this listener, so presses never fall through to default handling.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                adGroup.broadcaster.onAdClicked(ad);

                final com.brarevio.internal.vast.Creative creative = converter.toData(ad).getFirstCreative();
                if (creative != null) {
                    final String clickThrough = creative.clickThrough;
                    if (clickThrough != null && !clickThrough.isEmpty()) {
                        final Intent intent;

                        // The preference chooses the in-app browser; otherwise the URL goes to
                        // whatever app handles ACTION_VIEW.
                        if (SpotX.getBooleanPreference("use_in_app_browser")) {
                            intent = new Intent(getContext(), InAppBrowserActivity.class);
                            intent.putExtra("in_app_browser_url", clickThrough);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(clickThrough));
                        }

                        // Tracking stops before the browser covers this view, so time off screen
                        // is not counted.
                        stopTracking();
                        getContext().startActivity(intent);
                    }
                }

            }

            return true;
        }
    };
}
