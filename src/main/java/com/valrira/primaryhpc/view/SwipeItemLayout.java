package com.valrira.primaryhpc.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row with a menu behind it. The first child is the content and fills the row; the second
 * child is the menu, laid out just past the right edge. Dragging left reveals the menu; on release
 * the row opens if more than half the menu shows, else closes.
 */
public class SwipeItemLayout extends ViewGroup {

    private static final int STATE_CLOSED = 0;
    /**
     * The finger is dragging the row.
     */
    private static final int STATE_MOVING = 1;
    private static final int STATE_OPEN = 2;

    private final Scroller scroller;
    private final int touchSlop;
    private int state = STATE_CLOSED;
    private float downX;
    private float downY;
    private float lastX;
    private final Rect menuRect = new Rect();

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = content.getMeasuredHeight();
        }
        View menu = getMenuView();
        if (menu != null) {
            LayoutParams lp = menu.getLayoutParams();
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        View menu = getMenuView();
        if (menu != null) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
        // A recycled row keeps its state, so it is laid out where that state puts it.
        if (state != STATE_MOVING && scroller.isFinished()) {
            scrollTo(state == STATE_OPEN ? getMenuWidth() : 0, 0);
        }
    }

    /**
     * True unless the row is fully closed: an open row, or one being dragged.
     */
    public boolean isOpen() {
        return state != STATE_CLOSED;
    }

    /**
     * 0 closed, 1 being dragged, 2 open.
     */
    public int getState() {
        return state;
    }

    /**
     * Where the menu shows now, in the coordinates of this row's parent.
     */
    public Rect getMenuRect() {
        View menu = getMenuView();
        if (menu == null) {
            menuRect.setEmpty();
        } else {
            menuRect.set(getLeft() + menu.getLeft() - getScrollX(), getTop(),
                    getLeft() + menu.getRight() - getScrollX(), getBottom());
        }
        return menuRect;
    }

    private void open() {
        state = STATE_OPEN;
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        state = STATE_CLOSED;
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    // From here the drag belongs to this row, not to the content or the list.
                    startDrag(ev);
                    return true;
                }
                break;
        }
        return false;
    }

    private void startDrag(MotionEvent ev) {
        scroller.abortAnimation();
        state = STATE_MOVING;
        lastX = ev.getX();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // Taking the down lets a row without clickable content still get the moves.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_MOVING) {
                    float dx = Math.abs(ev.getX() - downX);
                    if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        startDrag(ev);
                    }
                    break;
                }
                int scrollX = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(getMenuWidth(), scrollX)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_MOVING) {
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                break;
        }
        return true;
    }
}
