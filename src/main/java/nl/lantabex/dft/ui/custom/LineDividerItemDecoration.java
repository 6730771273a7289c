/*
 * Draws the simple_line_divider drawable directly below every attached child, spanning the
 * parent's width minus its padding. It reserves no space, so each line is painted over whatever
 * lies just below the child.
 */
package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import nl.lantabex.dft.R;

public class LineDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public LineDividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.simple_line_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For example, a child bottom of 200, a zero margin and a 1-pixel drawable give a line
            // from 200 to 201.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
