/*
 * Adds a fixed gap before every item except the first in a RecyclerView, to the left in horizontal
 * lists or above in vertical ones, so space appears only between items.
 */
package nl.lantabex.dft.ui.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean horizontal = true;

    public SpacingItemDecoration(int spacing, boolean horizontal) {
        this.spacing = spacing;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first adapter position keeps a zero offset, so the list has no gap before its first
        // item.
        if (parent.getChildAdapterPosition(view) == 0) return;

        if (horizontal) {
            outRect.set(spacing, 0, 0, 0);
        } else {
            outRect.set(0, spacing, 0, 0);
        }
    }
}
