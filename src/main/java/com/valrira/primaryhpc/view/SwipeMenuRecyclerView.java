/*
 * Makes a list of SwipeItemLayout rows behave together while it scrolls. On touch down,
 * dispatchTouchEvent records the down point and the row under the finger. If another row is open,
 * it closes every open row and gives up the gesture. onInterceptTouchEvent then uses those
 * recorded values to choose between a horizontal row swipe, which is left to the row, and normal
 * scrolling. On finger up over an open row, it closes the row for a tap and intercepts unless the
 * touch began in the row's menu. The down, move and swiping fields are reset at each down and read
 * by both methods.
 */
package com.valrira.primaryhpc.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeMenuRecyclerView extends RecyclerView{

    private View touchedView;
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    /**
     * The system's scaled drag threshold in pixels, compared against the moveX and moveY
     * distances.
     */
    private int touchSlop;
    /**
     * True once the gesture belongs to a row swipe. While it is set, interception stops so the row
     * keeps the events.
     */
    private boolean swiping;
    /**
     * Created lazily and reused for every hit test, so no Rect is allocated per touch.
     */
    private Rect hitRect;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void closeOpenItems() { //关闭RecyclerView中,每一个打开的Item
        // Only attached children are visited, so rows already recycled off screen are not closed
        // here.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view != null && view instanceof SwipeItemLayout) {
                ((SwipeItemLayout) view).close();
            }
        }
    }

    private boolean hasOpenItem() { //判断RecyclerView是否有打开的Item
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && child instanceof SwipeItemLayout) {
                SwipeItemLayout swipeItemLayout = (SwipeItemLayout) child;
                if (swipeItemLayout.isOpen()) {
                    return true;
                }
            }
        }
        return false;
    }

    //根据手指触摸,找到RecyclerView中,手指触摸的Item
    private int findChildIndexAt(int x, int y) {
        Rect hitRect = this.hitRect;
        if (hitRect == null) {
            this.hitRect = hitRect = new Rect();
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) { //遍历RecyclerView中的Item项
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // getHitRect gives the child's bounds in this view's coordinates, the same space
                // as the event's getX and getY.
                child.getHitRect(hitRect);
                if (hitRect.contains(x,y)) {
                    return i;
                }
            }
        }
        // The result is -1 when the touch lands on no visible child, for example in a gap between
        // rows.
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                //记录手指按下位置
                downY = e.getY();
                downX = e.getX();
                moveX = 0;
                moveY = 0;
                //找到点中的Item
                int position = findChildIndexAt((int) downX, (int) downY);
                // With index -1, getChildAt returns null, so touchedView is null for touches that
                // miss every row.
                touchedView = getChildAt(position);

                if (hasOpenItem()) { //如果RecyclerView中有Item处于打开状态
                    if (touchedView != null && touchedView instanceof SwipeItemLayout && ((SwipeItemLayout) touchedView).isOpen()) {
                        //手指点中的Item处于打开状态
                        getParent().requestDisallowInterceptTouchEvent(true);
                        swiping = true;
                    } else {
                        closeOpenItems(); //关闭RecyclerView中，处于打开状态的Item
                        // Returning false on a down means no later events of this gesture reach
                        // this view. A tap outside the open row therefore only closes it.
                        return false;
                    }
                }
                break;
        }

        //多指按下事件不再分发
        return action != MotionEvent.ACTION_POINTER_DOWN && super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // moveX and this.moveY are absolute distances from the down point.
                float currentY = e.getY();
                // The distances are updated before the swiping check, so the tap test on ACTION_UP
                // sees the latest values even during a swipe.
                moveX = Math.abs(e.getX() - downX);
                this.moveY = Math.abs(currentY - downY);
                //已经处于滑动Item状态,不拦截
                if(swiping) return false;
                if (moveX > this.moveY) { //如果横向滑动距离大于纵向滑动距离,认为当前是横向滑动Item
                    // The parent is held off as soon as horizontal motion dominates, even before
                    // the slop is passed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // With touchSlop 24, a move of dx 30, dy 10 starts swiping. A move of dx 20,
                    // dy 10 falls through to super, which may still intercept to scroll.
                    if (moveX > touchSlop) { //该值大于系统滑动距离,则认为可以滑动Item了
                        swiping = true;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchedView != null && touchedView instanceof SwipeItemLayout) { //手指点中的项是具有滑动效果的Item
                    SwipeItemLayout itemLayout = (SwipeItemLayout) touchedView;
                    if (itemLayout.isOpen() && itemLayout.getState() != 1) {
                        //如果滑动距离没有达到系统设置方式的滑动距离,则认为手指做的是点击RecyclerView相关Item操作,关闭该Item
                        if (moveX < touchSlop && this.moveY < touchSlop) {
                            itemLayout.close();
                        }

                        Rect menuRect = itemLayout.getMenuRect();
                        // The horizontal test uses the menu rect, while the vertical test uses the
                        // row's own top and bottom.
                        if (!(downX > menuRect.left && downX < menuRect.right && downY > touchedView.getTop() && downY < touchedView.getBottom())) {
                            //手指点中的区域不是Item的菜单区域,拦截该事件;点中菜单区域时,松开的事件可以传递到Item的菜单里
                            return true;
                        }
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
