/*
 * Draws a looping three-dot loader. In each animator cycle the middle and right dots slide one
 * step left along half-circle arcs, the middle dot below and the right dot above. At the same time
 * the moving dot goes from the left slot to the right slot along two quadratic Bézier segments. At
 * the cycle's end every dot sits in its neighbour's slot with its neighbour's colour, so the
 * restart looks seamless. onMeasure sets the geometry, the first onDraw starts the animator, and
 * onDetachedFromWindow cancels it.
 */
package com.valrira.primaryhpc.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.utils.DensityUtil;

public class ThreePointLoadingView extends View{

    private float dotSpacing;
    private float dotRadius;
    private float totalSpan;
    /**
     * startX is the left dot's centre. travel is the gap between neighbouring centres, which is
     * also the animator's range.
     */
    private float startX, travel;
    private int width, height;
    /**
     * arcHeight is the vertical arc offset, recomputed each frame from offset.
     */
    private float centerY, arcHeight;
    private int colorLow, colorMid, colorHigh;
    /**
     * These are the fixed centres of the middle and right slots. curX and curY hold the Bézier
     * dot's current position.
     */
    private float middleX, middleY, rightX, rightY, curX, curY;
    private Paint paint;
    private PointF startPoint, controlPoint, endPoint;
    /**
     * The current leftward shift, running from 0 to travel.
     */
    private float offset = 0;
    private ValueAnimator animator;
    private LinearGradientUtil gradient;

    public ThreePointLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.theme_color));
        paint.setStyle(Paint.Style.FILL);

        startPoint = new PointF();
        controlPoint = new PointF();
        endPoint = new PointF();

        //设置颜色渐变
        gradient = new LinearGradientUtil(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.theme_color));
        // Gradient positions start at 1.0 for the dot in the left slot, 0.5 for the middle and 0.0
        // for the right.
        colorMid = gradient.getColor(0.5f);
        colorLow = gradient.getColor(0.0f);
        colorHigh = gradient.getColor(1.0f);
    }

    /**
     * 测量出控件实际尺寸
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int resultSize = MeasureSpec.getSize(measureSpec);
        switch (measureMode) {
            case MeasureSpec.EXACTLY:
                resultSize = resultSize;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST caps the default at the available size. UNSPECIFIED leaves the spec's
                // own size unchanged.
                resultSize = Math.min(resultSize, defaultSize);
                break;
        }
        return resultSize;
    }

    private void startAnimation() {
        animator = ValueAnimator.ofFloat(0, travel);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction(); //获取动画完成度
                // At fraction 0.5, the middle dot uses 0.75, the right dot 0.25 and the moving dot
                // 0.5.
                colorMid = gradient.getColor(0.5f + 0.5f * fraction); //更新三个点的颜色
                colorLow = gradient.getColor(0.5f * fraction);
                colorHigh = gradient.getColor(1.0f - fraction);
                // In the first half, the control point lies above the path, so the dot arcs up
                // toward the middle slot. In the second half, the control point lies below it.
                if (fraction < 0.5) { //动画处于前半程
                    float fractional = fraction * 2;
                    startPoint.set(startX, centerY);
                    controlPoint.set(startX + travel / 2, centerY - travel / 2);
                    endPoint.set(middleX, middleY);
                    curX = bezier(fractional, startPoint.x, controlPoint.x, endPoint.x);
                    curY = bezier(fractional, startPoint.y, controlPoint.y, endPoint.y);
                } else { //动画处于后半程
                    float factional = (float) (fraction - 0.5) * 2;
                    startPoint.set(middleX, middleY);
                    controlPoint.set(middleX + travel / 2, middleY + travel / 2);
                    endPoint.set(rightX, rightY);
                    curX = bezier(factional, startPoint.x, controlPoint.x, endPoint.x);
                    curY = bezier(factional, startPoint.y, controlPoint.y, endPoint.y);
                }
                // postInvalidate schedules onDraw, which reads the fields set above.
                postInvalidate();
            }
        });
        // Each one-second cycle repeats forever after a half-second delay. Each restart snaps
        // offset back to 0, which matches the layout at the end of the cycle.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setStartDelay(500);
        animator.start();
    }

    //通过二阶贝塞尔曲线方程求P点坐标
    private float bezier(float t, float p0, float p1, float p2) {
        // For example, t = 0.5 with p0 = 0, p1 = 10 and p2 = 20 gives 0.25·0 + 0.5·10 + 0.25·20 =
        // 10.
        return (1 - t) * (1 - t) * p0 + 2 * t * (1 - t) * p1 + t * t * p2;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) { //停止动画
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // This is a circle of radius r = travel/2 centred at offset r: height = √(r² − (r −
        // offset)²). With travel 40, offset 10 gives √(400 − 100) ≈ 17.3 and offset 20 gives 20,
        // while 0 and 40 give 0.
        arcHeight = (float) Math.sqrt((travel / 2) * (travel / 2) - ((travel / 2) - offset) * ((travel / 2) - offset));
        paint.setColor(colorMid);
        canvas.drawCircle(middleX - offset, middleY + arcHeight, dotRadius, paint);  //第一个点运动轨迹(下半圆弧)
        paint.setColor(colorLow);
        canvas.drawCircle(rightX - offset, rightY - arcHeight, dotRadius, paint);  //第三个点运动轨迹(上半圆弧)
        paint.setColor(colorHigh);
        canvas.drawCircle(curX, curY, dotRadius, paint); //第二个点运动轨迹(贝塞尔曲线)
        // The animator starts lazily, after onMeasure has set travel. If it started earlier, it
        // would run from 0 to 0.
        if (animator == null) {
            startAnimation();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 84 by 40 dp, with padding added.
        width = measureSize(widthMeasureSpec, DensityUtil.dip2px(getContext(), 84) + getPaddingLeft() + getPaddingRight());
        height = measureSize(heightMeasureSpec, DensityUtil.dip2px(getContext(), 40) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);

        //计算三个圆点相关参数
        dotSpacing = width * 1.0f / 10; //圆点间距
        dotRadius = width * 1.0f / 18; //圆点半径
        totalSpan = 2 * dotSpacing + 6 * dotRadius; //三个圆点所占总宽度
        travel = dotSpacing + 2 * dotRadius;
        startX = dotRadius + (width - totalSpan) / 2;
        centerY = height / 2;
        // The moving dot starts in the left slot, so frames drawn before the first animator update
        // still show it there.
        curX = startX;
        curY = centerY;
        startPoint.set(startX, centerY);
        controlPoint.set(startX + travel / 2, centerY - travel / 2);
        endPoint.set(middleX, middleY);
        middleX = dotSpacing + 3 * dotRadius + (width - totalSpan) / 2;
        middleY = height / 2;
        rightX = 2 * dotSpacing + 5 * dotRadius + (width - totalSpan) / 2;
        rightY = height / 2;
    }
}
