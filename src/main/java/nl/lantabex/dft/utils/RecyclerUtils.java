/*
 * Switches change animations on a RecyclerView's item animator, and leaves other animator types
 * untouched.
 */
package nl.lantabex.dft.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

public class RecyclerUtils {

    public static void setSupportsChangeAnimations(RecyclerView recyclerView, boolean supportsChangeAnimations) {
        // Only a SimpleItemAnimator can toggle change animations
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // A null animator also fails this check, so nothing happens.
        if(itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(supportsChangeAnimations);
        }
    }
}
