/*
 * ViewPager that can force its size to a fixed aspect ratio. Attributes set the ratio (default 1),
 * whether the ratio is enabled (default false) and which side is dominant: 0 for width, 1 for
 * height. After the normal ViewPager measure, onMeasure reads the dominant measured side and
 * derives the other from the ratio via measure. It then remeasures every child at exactly that
 * size. The setters request a new layout so that changes take effect.
 */
package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import nl.lantabex.dft.R;

public class DFTAspectRatioViewPager extends ViewPager{

    /**
     * The ratio is width over height: measure divides a width by it or multiplies a height by it.
     */
    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;

    public DFTAspectRatioViewPager(Context context) {
        this(context, null);
    }

    public DFTAspectRatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DFTAspectRatioViewPager);
        aspectRatio = array.getFloat(R.styleable.DFTAspectRatioViewPager_aspectRatio, 1f);
        aspectRatioEnabled = array.getBoolean(R.styleable.DFTAspectRatioViewPager_aspectRatioEnabled, false);
        // This value is not range-checked, unlike in setDominantMeasurement; anything other than 0
        // or 1 makes measure throw IllegalStateException during layout.
        dominantMeasurement = array.getInt(R.styleable.DFTAspectRatioViewPager_dominantMeasurement, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth and getMeasuredHeight hold the ViewPager's own
        // result, which measure reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatioEnabled){
            int[] size = measure(this, aspectRatio, dominantMeasurement);
            int width = size[0];
            int height = size[1];

            setMeasuredDimension(width, height);

            if (getChildCount() > 0){
                // Children get EXACTLY specs so the pages fill the corrected size rather than the
                // size from the first measure pass.
                final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                final int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                measureChildren(childWidthSpec, childHeightSpec);
            }
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // While the ratio is disabled it does not affect layout, so no relayout is requested.
        if (aspectRatioEnabled){
            requestLayout();
        }
    }

    public boolean getAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public int getDominantMeasurement() {
        return dominantMeasurement;
    }

    public void setDominantMeasurement(int dominantMeasurement) {
        // only 0 (width) and 1 (height) are valid
        if (dominantMeasurement != 1
                && dominantMeasurement != 0){
            throw new IllegalArgumentException("Invalid measurement type.");
        }
        this.dominantMeasurement = dominantMeasurement;
        requestLayout();
    }

    /** The size that keeps the aspect ratio, from the view's measured width or height, whichever is dominant. */
    static int[] measure(View view, float aspectRatio, int dominantMeasurement) {
        int width;
        int height;

        switch (dominantMeasurement){
            case 0: // width is dominant
                width = view.getMeasuredWidth();
                // For example, a measured width of 1080 with ratio 1.5 gives height 720. The int
                // cast drops fractions, and a ratio of 0 makes the float division infinite, which
                // the cast turns into Integer.MAX_VALUE.
                height = (int)(width / aspectRatio);
                break;
            case 1: // height is dominant
                height = view.getMeasuredHeight();
                // For example, a measured height of 600 with ratio 1.5 gives width 900.
                width = (int)(height * aspectRatio);
                break;
            default:
                throw new IllegalStateException("Unknown measurement with ID " +
                        dominantMeasurement);
        }

        return new int[] {width, height};
    }
}
