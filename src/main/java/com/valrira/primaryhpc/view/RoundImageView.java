/*
 * Draws the image clipped to a rounded rectangle that covers the whole view. The radii array holds
 * eight values in the order Path.addRoundRect expects: x and y radius pairs for top-left,
 * top-right, bottom-right and bottom-left. The two attribute constructors read roundRadius and let
 * initClip round only the left corners. The float[] constructor takes per-corner radii as given.
 * onDraw rebuilds the path at the current size on every draw and clips before the image is drawn.
 */
package com.valrira.primaryhpc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.utils.DensityUtil;

public class RoundImageView extends AppCompatImageView {

    private int cornerRadius;
    private float[] radii;
    private RectF clipRect; //剪切区域
    private Path clipPath;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);
        // getDimensionPixelOffset truncates to whole pixels. When the attribute is absent, the
        // fallback is DensityUtil.dip2px(context, 5).
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_roundRadius, DensityUtil.dip2px(context, 5));
        typedArray.recycle();
        initClip();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_roundRadius, DensityUtil.dip2px(context, 5));
        typedArray.recycle();
        initClip();
    }

    public RoundImageView(Context context, float[] radii) { //绘制每个角圆角半径不同的图像
        super(context);
        this.radii = radii;
        clipPath = new Path();
        // getWidth and getHeight are still 0 during construction, so this rectangle only holds a
        // placeholder until onDraw sets its real bounds.
        clipRect = new RectF(0,0,getWidth(),getHeight());
    }

    private void initClip() { //初始化剪切区域/路径
        clipPath = new Path();
        clipRect = new RectF(0, 0, getWidth(), getHeight());

        if(radii == null) { //如果没有设置圆角半径,则只给左上角和左下角设置同样半径的圆角
            // For example, cornerRadius 10 gives {10,10,0,0,0,0,10,10}, so the right side stays
            // square.
            radii = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
        }
    }

    /**
     * Nothing is invalidated here, so new radii only show on the next onDraw.
     */
    public void setRadiusArry(float[] radii) {
        this.radii = radii;
    }

    public float[] getRadiusArry() {
        return radii;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bounds are refreshed on every draw because the view's size is unknown until layout
        // and may change later.
        clipRect.left = 0;
        clipRect.top = 0;
        clipRect.right = getWidth();
        clipRect.bottom = getHeight();
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
        // Clipping must happen before super.onDraw so the image pixels are cut. Padding is ignored
        // because the path spans the full view.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
