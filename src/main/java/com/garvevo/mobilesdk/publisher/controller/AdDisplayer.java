/*
 * Displays ads one at a time so that their animations never overlap. showAd waits on a background
 * task until the shared busy flag is clear, claims it, then posts displayAd to the main looper.
 * displayAd adds the new view to the container and either animates from the previous ad view or
 * swaps the views at once, recycling the old ad. Success and error callbacks are wrapped so that
 * the flag is cleared and waiting tasks are woken before the caller's callback runs. Each return
 * path of displayAd ends in one of these wrappers.
 */
package com.garvevo.mobilesdk.publisher.controller;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.async.SafeAsyncTask;
import com.garvevo.mobilesdk.publisher.async.SafeRunnable;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.controller.animation.ViewTransitionController;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.view.AdContainer;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.RichMediaWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Displays ads and ensures only one ad is displayed at a time, in order to avoid multiple animations at the same time.
 */
public class AdDisplayer {

    private static Logger log = Logger.create(AdDisplayer.class);

    /**
     * A single controller is shared by every animation this displayer runs.
     */
    private ViewTransitionController animator;

    /**
     * True from the moment a task claims it until a wrapped callback runs; it is read and written
     * only while holding lock.
     */
    private AtomicBoolean busy;

    /**
     * Monitor used both to guard busy and to wait for and signal its release.
     */
    private Object lock;

    public AdDisplayer() {
        animator = new ViewTransitionController();
        this.busy = new AtomicBoolean(false);
        this.lock = new Object();
    }

    /**
     * Returns at once; the waiting happens on a SafeAsyncTask background thread. Displays run one
     * at a time, but the order in which waiting calls get their turn is not fixed.
     */
    public void showAd(final AdView adView, final AdContainer container, final AdRequest request, final Runnable successCallback, final Runnable errorCallback) {
        new SafeAsyncTask<Void, Void>() {

            @Override
            protected Void doInBackgroundSafely(Void... params) {
                // Wait until no other ad is being displayed
                synchronized (lock) {
                    // The check repeats after each wake-up because notifyAll wakes every waiter,
                    // and only the first to re-enter may claim the flag.
                    while (busy.get()) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // An interruption is only logged; the loop goes back to waiting while
                            // the flag is still set.
                            log.error("Wait interrupted.");
                        }
                    }
                    // The flag is claimed in the same synchronized block as the check, so two
                    // tasks can never both see it clear and proceed.
                    busy.set(true);
                }

                // Display the ad on the main thread
                Handler mainThreadHandler = new Handler(container.getContext().getMainLooper());
                mainThreadHandler.post(new SafeRunnable() {
                    @Override
                    public void runTask() {
                        displayAd(adView, container, request, wrapCallback(successCallback), wrapCallback(errorCallback));
                    }
                });
                return null;
            }

        }.execute(new Void[0]);
    }

    /**
     * Wraps a Runnable callback delegate in order to release the operation lock.
     *
     * @param callback a Runnable callback
     * @return a SafeRunnable object that marks the operation pool as AVAILABLE coming out of the animation
     */
    private SafeRunnable wrapCallback(final Runnable callback) {
        // The flag is released before the delegate runs, so the delegate may itself call showAd.
        // The delegate runs while still holding lock.
        return new SafeRunnable() {

            @Override
            public void runTask() {
                synchronized (lock) {
                    busy.set(false);
                    lock.notifyAll();
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

        };

    }

    /**
     * Runs on the main thread. callback and errorCallback are the wrapped versions, so calling
     * either one frees the displayer.
     */
    private void displayAd(final AdView adView, final AdContainer container, final AdRequest request, final Runnable callback, final Runnable errorCallback) {
        // An ad that is not a View has nothing to add to the container, so success is reported at
        // once.
        if (!(adView instanceof View)) {
            callback.run();
        } else {
            log.debug("Showing next ad. Children in container before new ad: " + container.getChildCount());
            final View child = (View) adView;
            // Centers the ad in the container.
            child.setLayoutParams(createCenterLayoutParams());
            // When the current child is a RichMediaWrapper, its inner view is detached and treated
            // as the previous ad.
            View prevChild = container.getChild();
            if (prevChild != null && prevChild instanceof RichMediaWrapper) {
                final RichMediaWrapper wrapper = (RichMediaWrapper) prevChild;
                prevChild = wrapper.getRichMediaView();
                wrapper.detachRichMediaView();
            }
            // If there are any different kind of views contained in AdContainer, we are gonna let them stay
            if (prevChild != null && !(prevChild instanceof AdView)) {
                log.debug("Show ad called too soon! First child is of type: " + prevChild.getClass().getSimpleName());
                errorCallback.run();
                return;
            }

            final AdView recycledAd = (AdView) prevChild;
            // Kept hidden here: the direct-swap branch makes it visible, and the animated branch
            // leaves visibility to the animator.
            child.setVisibility(View.INVISIBLE);
            log.debug("adding " + adView.getClass().getSimpleName() + ", hash: " + adView.hashCode() + ", has parent: " + (child.getParent() != null));
            // Android refuses to add a view that already has a parent, so it is detached from its
            // old parent first.
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
                log.debug("Removed " + adView.getClass().getSimpleName() + " view from parent.");
            }
            container.addAdView(adView);
            adView.setAdContainer(container);
            AnimationType animation = resolveAnimation(adView);
            // Animates only when there is an old ad to move away from, so the first ad in a
            // container always appears without animation.
            if (!animation.equals(AnimationType.ANIMATION_NONE) && recycledAd != null) {
                // Clicks stay off on both ads while they move and are turned back on in
                // onComplete.
                adView.setClickingEnabled(false);
                recycledAd.setClickingEnabled(false);
                animator.animate(child, (View) recycledAd, animation, new ViewTransitionController.CompletionCallback() {
                    @Override
                    public void onComplete() {
                        adView.setClickingEnabled(true);
                        recycledAd.setClickingEnabled(true);
                        // The old ad is recycled and completion reported 100 ms after the
                        // animation ends; the return value of postDelayed is only logged.
                        boolean scheduled = container.postDelayed(new SafeRunnable() {
                            @Override
                            public void runTask() {
                                recycledAd.recycle();
                                callback.run();
                            }
                        }, 100);
                        log.debug("Recycling scheduled successfully: " + scheduled);
                    }
                });
            } else {
                if (recycledAd != null) {
                    recycledAd.recycle();
                }
                child.setVisibility(View.VISIBLE);
                container.invalidate();
                callback.run();
            }
        }

    }

    private ViewGroup.LayoutParams createCenterLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    /**
     * A null animation falls back to LEFT_TO_RIGHT, so only an explicit ANIMATION_NONE skips the
     * animation.
     */
    private AnimationType resolveAnimation(final AdView adView) {
        AnimationType animation;
        if (adView.getAdAnimation() != null) {
            animation = adView.getAdAnimation();
        } else {
            log.debug("Using the default animation. User value was null.");
            animation = AnimationType.LEFT_TO_RIGHT;
        }
        return animation;
    }

}
