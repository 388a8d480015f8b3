/* Stand-in for the Polyv video SDK's PolyvVideoViewListenerEvent (not served here): the listener
 * side of PolyvVideoView. It keeps the listeners the app registers and, once
 * setNeedGestureDetector(true) is called, turns touches into the gesture callbacks: a tap, a
 * horizontal swipe (left / right), or a vertical swipe on the left or right half (up / down), each
 * swipe reported once per scroll step with begin on the first step and end when the finger lifts. */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;

/**
 * Keeps the player's listeners and, while a GestureDetector is set, claims every touch and turns
 * it into one series of gesture callbacks. The first scroll step fixes the kind by comparing total
 * travel from the down point: horizontal travel at least as wide as vertical gives a left or right
 * swipe, otherwise the down point's half picks the left or right side. Each step of a vertical
 * swipe then picks up or down by the sign of distanceY (positive, the finger moving up, is up) and
 * keeps the side. Lifting or cancelling reports the held gesture with end set and clears it, and a
 * tap reports begin and end together.
 */
public abstract class PolyvVideoViewListenerEvent extends FrameLayout {

    private static final int NONE = 0, SWIPE_LEFT = 1, SWIPE_RIGHT = 2, LEFT_UP = 3, LEFT_DOWN = 4,
            RIGHT_UP = 5, RIGHT_DOWN = 6;

    protected IPolyvOnPreparedListener2 onPreparedListener;
    protected IPolyvOnInfoListener2 onInfoListener;
    protected IPolyvOnCompletionListener2 onCompletionListener;
    protected IPolyvOnPreloadPlayListener onPreloadPlayListener;
    private IPolyvOnGestureClickListener onGestureClickListener;
    private IPolyvOnGestureLeftUpListener onGestureLeftUpListener;
    private IPolyvOnGestureLeftDownListener onGestureLeftDownListener;
    private IPolyvOnGestureRightUpListener onGestureRightUpListener;
    private IPolyvOnGestureRightDownListener onGestureRightDownListener;
    private IPolyvOnGestureSwipeLeftListener onGestureSwipeLeftListener;
    private IPolyvOnGestureSwipeRightListener onGestureSwipeRightListener;

    private GestureDetector gestureDetector;
    private int gesture = NONE;

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        onCompletionListener = listener;
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener listener) {
        onPreloadPlayListener = listener;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
        onGestureClickListener = listener;
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
        onGestureLeftUpListener = listener;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
        onGestureLeftDownListener = listener;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
        onGestureRightUpListener = listener;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
        onGestureRightDownListener = listener;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
        onGestureSwipeLeftListener = listener;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
        onGestureSwipeRightListener = listener;
    }

    public void setNeedGestureDetector(boolean need) {
        if (!need) {
            gestureDetector = null;
            return;
        }
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onGestureClickListener != null) {
                    onGestureClickListener.callback(true, true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (down == null) {
                    return false;
                }
                boolean begin = gesture == NONE;
                if (begin) {
                    gesture = Math.abs(move.getX() - down.getX()) >= Math.abs(move.getY() - down.getY())
                            ? (move.getX() < down.getX() ? SWIPE_LEFT : SWIPE_RIGHT)
                            : (down.getX() < getWidth() / 2f ? LEFT_UP : RIGHT_UP);
                }
                if (gesture != SWIPE_LEFT && gesture != SWIPE_RIGHT && distanceY != 0) {
                    boolean left = gesture == LEFT_UP || gesture == LEFT_DOWN;
                    gesture = distanceY > 0 ? (left ? LEFT_UP : RIGHT_UP) : (left ? LEFT_DOWN : RIGHT_DOWN);
                }
                report(gesture, begin, false);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gesture != NONE) {
            report(gesture, false, true);
            gesture = NONE;
        }
        return true;
    }

    private void report(int which, boolean begin, boolean end) {
        if (which == SWIPE_LEFT && onGestureSwipeLeftListener != null) {
            onGestureSwipeLeftListener.callback(begin, end);
        } else if (which == SWIPE_RIGHT && onGestureSwipeRightListener != null) {
            onGestureSwipeRightListener.callback(begin, end);
        } else if (which == LEFT_UP && onGestureLeftUpListener != null) {
            onGestureLeftUpListener.callback(begin, end);
        } else if (which == LEFT_DOWN && onGestureLeftDownListener != null) {
            onGestureLeftDownListener.callback(begin, end);
        } else if (which == RIGHT_UP && onGestureRightUpListener != null) {
            onGestureRightUpListener.callback(begin, end);
        } else if (which == RIGHT_DOWN && onGestureRightDownListener != null) {
            onGestureRightDownListener.callback(begin, end);
        }
    }
}
