/*
 * Adds and draws dividers for a RecyclerView that uses a LinearLayoutManager. getItemOffsets
 * reserves the divider's thickness before every item from adapter position 1 on. onDraw paints the
 * divider in the gap before each attached child, optionally including the first child, plus one
 * after the last child when requested. A null divider turns both off, and any other layout manager
 * makes both throw IllegalStateException.
 */
package nl.lantabex.dft.ui.custom;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
 * Draws a divider between the items of a list, optionally also before the first
 * and after the last item.
 */
public class DrawableDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean showFirstDivider = false;
    private boolean showLastDivider = false;

    public DrawableDividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public DrawableDividerItemDecoration(Drawable divider, boolean showFirst, boolean showLast) {
        this(divider);
        this.showFirstDivider = showFirst;
        this.showLastDivider = showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        // Positions below 1 include the first item (0) and views with no adapter position
        // (NO_POSITION, -1); neither gets space reserved.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Vertical lists get the gap above each item, sized by the intrinsic height;
            // horizontal lists get it on the left, sized by the intrinsic width.
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }

        int dividerTop;
        int dividerLeft;
        int dividerBottom;
        int dividerRight;
        int dividerSize;

        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Across the list, the divider spans the parent minus its padding; along the list, its
            // edges are set per child in the loop.
            dividerSize = divider.getIntrinsicHeight();
            dividerLeft = parent.getPaddingLeft();
            dividerRight = parent.getWidth() - parent.getPaddingRight();
            dividerTop = 0;
            dividerBottom = 0;
        } else {
            dividerSize = divider.getIntrinsicWidth();
            dividerTop = parent.getPaddingTop();
            dividerBottom = parent.getHeight() - parent.getPaddingBottom();
            dividerRight = 0;
            dividerLeft = 0;
        }

        int pos = 0;
        // pos indexes the attached children, not adapter positions, so skipping index 0 skips
        // whichever child is currently first on screen.
        if (!showFirstDivider) {
            pos = 1;
        }
        for (int i = pos; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider ends where the child's margin begins; for example, a child top of
                // 100, a top margin of 4 and a size of 2 give bounds from 94 to 96.
                dividerBottom = child.getTop() - params.topMargin;
                dividerTop = dividerBottom - dividerSize;
            } else {
                dividerRight = child.getLeft() - params.leftMargin;
                dividerLeft = dividerRight - dividerSize;
            }

            // The same drawable is reused, with new bounds set before each draw.
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }

        // The last divider sits just past the last attached child's bottom or right edge plus its
        // margin.
        if (showLastDivider && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                dividerTop = child.getBottom() + params.bottomMargin;
                dividerBottom = dividerTop + dividerSize;
            } else {
                dividerLeft = child.getRight() + params.rightMargin;
                dividerRight = dividerLeft + dividerSize;
            }

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            // Reached from both getItemOffsets and onDraw whenever the divider is non-null.
            throw new IllegalStateException(
                    "DrawableDividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
