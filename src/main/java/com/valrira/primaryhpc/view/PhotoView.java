package com.valrira.primaryhpc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Image viewer page. After enable(), two fingers zoom it between 1x and 3x around its centre and
 * one finger moves a zoomed image; a tap still counts as a click. animaFrom and animaTo move the
 * image from or to the place an Info describes, such as a thumbnail.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;
    private static final long ANIMA_DURATION = 300;

    private boolean zoomEnabled;
    private ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean resetLast;
    /**
     * True once the current gesture has zoomed or moved the image, so its release is no click.
     */
    private boolean gestureUsed;
    private Info pendingFrom;
    private ValueAnimator animator;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Turns on zooming and moving by touch.
     */
    public void enable() {
        zoomEnabled = true;
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                    setScaleX(scale);
                    setScaleY(scale);
                    clampTranslation();
                    return true;
                }
            });
        }
    }

    /**
     * Where the image of the given view is drawn on screen: the drawable's bounds through the
     * view's image matrix, cut to the view. Without a drawable it is the whole view.
     */
    public static Info getImageViewInfo(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        RectF viewRect = new RectF(location[0], location[1],
                location[0] + imageView.getWidth(), location[1] + imageView.getHeight());
        RectF imageRect = new RectF(viewRect);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF drawn = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageView.getImageMatrix().mapRect(drawn);
            drawn.offset(location[0] + imageView.getPaddingLeft(), location[1] + imageView.getPaddingTop());
            if (drawn.intersect(viewRect)) {
                imageRect = drawn;
            }
        }
        return new Info(imageRect);
    }

    /**
     * Starts the image at info's place and grows it to its own. When this view has not been laid
     * out yet, the animation starts after its layout.
     */
    public void animaFrom(Info info) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingFrom = info;
            return;
        }
        resetZoom();
        float[] from = transformTo(info);
        animate(from, new float[]{1f, 0f, 0f}, null);
    }

    /**
     * Shrinks the image from where it is now to info's place, then runs end and puts the image
     * back at its own place.
     */
    public void animaTo(Info info, Runnable end) {
        pendingFrom = null;
        float[] from = {getScaleX(), getTranslationX(), getTranslationY()};
        resetZoom();
        float[] to = transformTo(info);
        animate(from, to, end);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingFrom != null && getWidth() > 0 && getHeight() > 0) {
            Info info = pendingFrom;
            pendingFrom = null;
            animaFrom(info);
        }
    }

    /**
     * Scale and translation that put this view's drawn image over info's image, keeping its
     * proportions. Needs the view at scale 1 without translation.
     */
    private float[] transformTo(Info info) {
        RectF own = getImageViewInfo(this).imageRect;
        RectF target = info.imageRect;
        if (own.width() <= 0 || own.height() <= 0) {
            return new float[]{1f, 0f, 0f};
        }
        float scale = Math.max(target.width() / own.width(), target.height() / own.height());
        // Scaling is around the view's centre, so the image centre moves with the scale.
        int[] location = new int[2];
        getLocationOnScreen(location);
        float pivotX = location[0] + getWidth() / 2f;
        float pivotY = location[1] + getHeight() / 2f;
        float scaledCenterX = pivotX + (own.centerX() - pivotX) * scale;
        float scaledCenterY = pivotY + (own.centerY() - pivotY) * scale;
        return new float[]{scale, target.centerX() - scaledCenterX, target.centerY() - scaledCenterY};
    }

    private void animate(final float[] from, final float[] to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        apply(from[0], from[1], from[2]);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMA_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                apply(from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f,
                        from[2] + (to[2] - from[2]) * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                    resetZoom();
                }
            }
        });
        animator.start();
    }

    private void apply(float scale, float translationX, float translationY) {
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(translationX);
        setTranslationY(translationY);
    }

    private void resetZoom() {
        apply(1f, 0f, 0f);
    }

    /**
     * Keeps a zoomed image covering the view: it may move at most the part that sticks out.
     */
    private void clampTranslation() {
        float maxX = (getScaleX() - 1f) * getWidth() / 2f;
        float maxY = (getScaleY() - 1f) * getHeight() / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || (animator != null && animator.isRunning())) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureUsed = false;
                downX = event.getRawX();
                downY = event.getRawY();
                resetLast = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers zoom, so the release is no click.
                gestureUsed = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                resetLast = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    break;
                }
                // Raw coordinates, because this view's own ones change with its scale.
                float x = event.getRawX();
                float y = event.getRawY();
                if (!resetLast && getScaleX() > 1f) {
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                    clampTranslation();
                }
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    if (getScaleX() > 1f) {
                        gestureUsed = true;
                    }
                }
                lastX = x;
                lastY = y;
                resetLast = false;
                break;
        }
        // A zoomed image keeps its moves; at 1x the pager may page. The flag ends with the gesture.
        if (getScaleX() > 1f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (gestureUsed && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The finger lifts after a zoom or a move: end the press without a click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        super.onTouchEvent(event);
        return true;
    }
}
