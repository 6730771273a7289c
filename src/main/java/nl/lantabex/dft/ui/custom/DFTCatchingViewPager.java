/*
 * ViewPager whose touch interception swallows IllegalArgumentException from the base class. It
 * logs the exception and reports the event as not intercepted.
 */
package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import timber.log.Timber;

public class DFTCatchingViewPager extends ViewPager {

    public DFTCatchingViewPager(Context context) {
        super(context);
    }

    public DFTCatchingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // false is what is returned when super throws.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Timber.e(e, e.getMessage());
        }
        return result;
    }
}
