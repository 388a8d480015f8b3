/*
 * Animates a view's visibility change by playing a fade and a scale together for 300 ms, then
 * applying the requested visibility when the animation ends. The public method builds the set, and
 * a listener subclass carries the target view and visibility into the animation callbacks.
 */
package com.valrira.primaryhpc.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class VisibleUtil {

    /**
     * 添加缩放 动画，显示时由大变小，隐藏时由小变大
     */
    private static void addScaleAnimation(AnimationSet set, int visible) {
        ScaleAnimation scaleAnimator;
        if (visible == View.VISIBLE) {
            // Both pivots are half of the view's own size, so it scales around its center rather
            // than its top-left corner.
            scaleAnimator = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scaleAnimator = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        set.addAnimation(scaleAnimator);
    }

    /**
     * 添加透明度 动画
     */
    private static void addAlphaAnimation(AnimationSet set, int visible) {
        AlphaAnimation alpha;

        if (visible == View.VISIBLE) {
            alpha = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alpha = new AlphaAnimation(1.0f, 0.0f);
        }

        set.addAnimation(alpha);
    }

    /**
     * 改变View 的可见性，同时设置透明度动画
     */
    public static void setVisibleWithAlpha(final View view, int visible) {
        // Passing true makes the fade and scale share the set's interpolator, and setDuration on
        // the set applies to both children.
        AnimationSet set = new AnimationSet(true);
        addAlphaAnimation(set, visible);
        addScaleAnimation(set, visible);
        set.setDuration(300);
        set.setAnimationListener(new ViewWrapperAnimatorListenerAdapter(view, visible) {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Applies the value stored in the adapter, so a hide ends with the view hidden.
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Forcing VISIBLE at the start keeps a view that is being shown from staying
                // invisible while it fades and scales in.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(set);
    }

    public static abstract class ViewWrapperAnimatorListenerAdapter implements Animation.AnimationListener {

        public View view;

        public int visibility;
        public ViewWrapperAnimatorListenerAdapter(View view, int visible) {
            this.view = view;
            this.visibility = visible;
        }
    }
}
