/*
 * An ImageView that, when its aspectRatioEnabled attribute is set, replaces its measured size with
 * the one DFTAspectRatioViewPager.measure computes from the ratio and the dominant measurement. It
 * reads the pager's styleable attributes.
 */
package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import nl.lantabex.dft.R;

/**
 * An image view that keeps the aspect ratio of its styleable attributes, as
 * {@link DFTAspectRatioViewPager} does.
 */
public class DFTAspectRatioImageView extends AppCompatImageView {

    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;

    public DFTAspectRatioImageView(Context context) {
        this(context, null);
    }

    public DFTAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DFTAspectRatioViewPager);
        // When attributes are absent, the defaults are a ratio of 1, disabled, and dominant
        // measurement 0.
        aspectRatio = array.getFloat(R.styleable.DFTAspectRatioViewPager_aspectRatio, 1f);
        aspectRatioEnabled = array.getBoolean(R.styleable.DFTAspectRatioViewPager_aspectRatioEnabled, false);
        dominantMeasurement = array.getInt(R.styleable.DFTAspectRatioViewPager_dominantMeasurement, 0);
        // The TypedArray is recycled once all three values have been read.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the feature is disabled, the size computed by super stands unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatioEnabled){
            int[] size = DFTAspectRatioViewPager.measure(this, aspectRatio, dominantMeasurement);
            setMeasuredDimension(size[0], size[1]);
        }
    }
}
