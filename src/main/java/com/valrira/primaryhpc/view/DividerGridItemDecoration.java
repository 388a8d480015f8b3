/*
 * Adds grid divider lines to a RecyclerView in two linked steps. getItemOffsets reserves a gap to
 * the right of and below cells, and onDraw fills those same gaps, so both must agree on which
 * cells are last column or last row. Both read the column count from the layout manager and the
 * item count from the state.
 */
package com.valrira.primaryhpc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrira.primaryhpc.R;

/**
 * Draws 1dp lines between the cells of a grid: one to the right of every cell but the last
 * column, and one below every cell but the last row. The outer edges get no line.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public DividerGridItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider_e5));
        // Thickness is one dp rounded, at least 1 px: density 1.5 gives 2 px, density 0.75 gives 1
        // px.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so every item is last in its column and
        // only bottom lines appear.
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Assumes one span per item, filled left to right: with 3 columns, positions 2, 5 and 8
        // are last.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Rows are rounded up: 7 items in 3 columns give 3 rows, so only position 6 is in row 2,
        // the last.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int right = isLastColumn(position, spanCount) ? 0 : size;
        int bottom = isLastRow(position, spanCount, state.getItemCount()) ? 0 : size;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges are pushed out by the child's margins, so lines are drawn outside any margin.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            boolean lastRow = isLastRow(position, spanCount, state.getItemCount());
            if (!isLastColumn(position, spanCount)) {
                // Runs on past the bottom so the lines of neighbouring cells meet at the crossing.
                c.drawRect(right, top, right + size, lastRow ? bottom : bottom + size, paint);
            }
            if (!lastRow) {
                // Spans only the cell width; the vertical line's extra length fills the crossing.
                c.drawRect(left, bottom, right, bottom + size, paint);
            }
        }
    }
}
