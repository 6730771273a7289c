/*
 * Swaps two views with either a slide or a two-stage 3D flip, chosen by an AnimationType, and
 * calls an optional callback when the last stage ends. animate dispatches to slide, which plays
 * one of the preset translate animations on each view, or to flip, which chains two
 * Flip3DAnimation runs through listeners. The translate animations are created once and shared by
 * every call on the same controller. A type with no case leaves the views alone and never calls
 * the callback.
 */
package com.garvevo.mobilesdk.publisher.controller.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.view.AdContainer;

public class ViewTransitionController {

    /**
     * Callback invoked upon transition completion
     */
    public interface CompletionCallback {

        void onComplete();

    }

    /**
     * Each animation moves one full parent width or height; e.g. inFromLeft goes from x = -1
     * parent width to 0. These instances are reused across calls, and slide resets their duration
     * each time and replaces the out-animation's listener.
     */
    private Animation inFromLeft;
    private Animation outToRight;
    private Animation inFromRight;
    private Animation outToLeft;
    private Animation inFromTop;
    private Animation outToBottom;

    /**
     * Creates the slide animations used for transitions
     */
    public ViewTransitionController() {
        this.inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,   0.0f
            );
        this.outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  1f,
                Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  0.0f
            );
        this.inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  +1f, Animation.RELATIVE_TO_PARENT,  0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
            );
        this.outToLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  0.0f
            );
        this.inFromTop = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0f,
                Animation.RELATIVE_TO_PARENT,  -1f,  Animation.RELATIVE_TO_PARENT,  0.0f
            );
        this.outToBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f,  Animation.RELATIVE_TO_PARENT,  1.0f
            );
    }

    /**
     * Perfoms animation between two given views.
     * @param from From which view to transit
     * @param to To which view to transit
     * @param animationType Type of animation between views
     * @param completionCallback upon animations completion method called on completion
     */
    public void animate(final View from, final View to, final AnimationType animationType, final CompletionCallback completionCallback) {
        switch(animationType)
        {
            case LEFT_TO_RIGHT:
               slide(from, to, completionCallback, inFromLeft, outToRight);
                break;
            case RIGHT_TO_LEFT:
                slide(from, to, completionCallback, inFromRight, outToLeft);
                break;
            case TOP_TO_BOTTOM:
                slide(from, to, completionCallback, inFromTop, outToBottom);
                break;
            case FLIP_FROM_RIGHT:
                flip(from, to, 0, -90, completionCallback);
                break;
            case FLIP_FROM_LEFT:
                flip(from, to, 0, 90, completionCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Runs in two 350 ms halves: first 'to' turns from startDeg to endDeg while receding up to 310
     * along Z, then 'from' turns from -endDeg to -startDeg while coming forward. E.g.
     * FLIP_FROM_RIGHT: 'to' goes 0 to -90, then 'from' goes 90 to 0.
     */
    private void flip(final View from, final View to, final int startDeg, final int endDeg, final CompletionCallback completionCallback)
    {
        // The pivot comes from the current size of 'to', so it should already be laid out; at
        // width and height 0 the turn pivots on the top-left corner.
        final float centerX = to.getWidth() / 2.0f;
        final float centerY = to.getHeight() / 2.0f;

        Flip3DAnimation flipOut = new Flip3DAnimation(startDeg, endDeg, centerX, centerY, 310f, true);
        flipOut.setDuration(350);
        flipOut.setInterpolator(new AccelerateInterpolator());
        flipOut.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 'from' stays hidden during the first half, while 'to' is the view being rotated.
                from.setVisibility(View.INVISIBLE);
                to.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At 90 degrees 'to' is edge-on; hiding it here leaves only 'from' visible for the
                // second half.
                to.setVisibility(View.INVISIBLE);

                Flip3DAnimation rotation = new Flip3DAnimation((-1)*endDeg, (-1)*startDeg, centerX, centerY, 310f, false);
                rotation.setDuration(350);
                rotation.setInterpolator(new DecelerateInterpolator());
                rotation.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        from.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The callback fires only after the second half ends, roughly 700 ms after
                        // the start.
                        notifyComplete(completionCallback);
                    }
                });
                from.startAnimation(rotation);
            }
        });
        to.startAnimation(flipOut);
    }

    /**
     * The in-animation plays on 'from' and the out-animation on 'to', both for 700 ms. Only the
     * out-animation carries the listener, so its end hides 'to' and fires the callback.
     */
    private void slide(final View from, final View to, final CompletionCallback completionCallback, Animation destIn, Animation destOut)
    {
    	destIn.setDuration(700);
    	destOut.setDuration(700);
    	
    	AnimationListener animListener = new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { 
                from.setVisibility(View.VISIBLE);
                to.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) { 
                to.setVisibility(View.INVISIBLE);
                notifyComplete(completionCallback);
            }
        };
        
        destOut.setAnimationListener(animListener);
        
        // The parent of 'to' must be an AdContainer, or the cast throws ClassCastException. When
        // that container is not visible nothing animates: the listener's end step runs at once,
        // hiding 'to' and notifying, and then 'from' is shown.
        if(((AdContainer)to.getParent()).getVisibility() == View.VISIBLE)
        {        
	        from.startAnimation(destIn);
	    	to.startAnimation(destOut);        
        }
        else
        {
        	// Passing null works because the listener never reads its argument.
        	animListener.onAnimationEnd(null);
        	from.setVisibility(View.VISIBLE);
        }    	
    }

    /**
     * A null callback is allowed and is simply skipped.
     */
    private void notifyComplete(CompletionCallback completionCallback) {
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }
}
