/*
 * Draws a single filled rectangle, such as a tab indicator, under the children of a horizontal
 * row. A caller supplies the Paint and the RectF, then moves the rectangle sideways with
 * updateHorizontalStrip. Nothing is drawn until both have been set.
 */
package com.valrira.primaryhpc.view.TabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabStripLayout extends LinearLayout {
    private Paint paint = null;
    private RectF stripRect = null;

    public TabStripLayout(Context context) {
        this(context, null);
    }

    public TabStripLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabStripLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // A ViewGroup skips onDraw by default, so without this call the strip would never be
        // painted.
        setWillNotDraw(false);
    }

    public void drawStrip(Canvas canvas, Paint paint, RectF stripRect){
        canvas.drawRect(stripRect, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw runs before the children are drawn, so the strip lands beneath the tab
        // views.
        super.onDraw(canvas);
        if(paint != null && stripRect != null){
            drawStrip(canvas, paint, stripRect);
        }
    }

    /**
     * This does not request a redraw, so call it before setRectF or before the next invalidation.
     */
    public void setPaint(Paint paint){
        this.paint = paint;
    }

    public void setRectF(RectF stripRect){
        // The RectF is kept by reference, so later edits by the caller, or by
        // updateHorizontalStrip, move the same object.
        this.stripRect = stripRect;
        this.postInvalidate();
    }

    /**
     * Keeps the current width and only shifts it. For example, a rect spanning 100 to 300 with
     * leftX 250 becomes 250 to 450.
     */
    public void updateHorizontalStrip(float leftX){
        if(stripRect != null){
            float tabWidth = stripRect.width();
            stripRect.left = leftX;
            stripRect.right = leftX + tabWidth;
            postInvalidateOnAnimation();
        }
    }
}
