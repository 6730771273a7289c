/*
 * Animates a view's width and height from its current on-screen size to the sizes in a given
 * LayoutParams, rewriting the view's own layout params on every frame.
 */
package com.garvevo.mobilesdk.publisher.ad;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation used to resize a View.
 * 
 */
public class ResizeAnimation extends Animation
{

    private final View view;
    private final int startHeight;
    private final int startWidth;
    private final int targetHeight;
    private final int targetWidth;


    /**
     * The start size is read at construction, so building this before the view is laid out
     * captures 0 as the start.
     */
    public ResizeAnimation(final View view, final ViewGroup.LayoutParams layoutParams)
    {
        this.view = view;
        this.startHeight = view.getHeight();
        this.startWidth = view.getWidth();
        this.targetHeight = layoutParams.height;
        this.targetWidth = layoutParams.width;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t)
    {
        // Linear blend: start 100, target 300, interpolatedTime 0.5 gives 100 + 200 * 0.5 = 200;
        // the int cast truncates toward zero.
        view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.getLayoutParams().width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
        // Without requestLayout the changed params would not be re-measured and the view would not
        // change on screen.
        view.requestLayout();
    }

    @Override
    public void initialize(final int width, final int height,
            final int parentWidth, final int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }

}
