/*
 * An image view that runs a loading animation while it is visible. The animation is looked up by
 * resource name through ResourceHelper and given a linear interpolator. Each constructor loads it,
 * so show can start it at once and hide can clear it.
 */
package com.obnolio.loginmobileauth.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import resources.ResourceHelper;

//动画加载控件

@SuppressLint("AppCompatCustomView")
public class LoadingView extends ImageView {

    /**
     * Null only until initAnimation runs, which each constructor calls before show or hide can be
     * used.
     */
    private Animation animation = null;

    public LoadingView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }

    public void initAnimation(){
        // The animation id is resolved at runtime from its resource name.
        animation = AnimationUtils.loadAnimation(getContext(), ResourceHelper.getAnimId(getContext(),"umcsdk_anim_loading"));
        LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速插值
        animation.setInterpolator(interpolator);
    }

    public void hide() {
        setVisibility(View.GONE);
        // Clearing detaches the animation, so a later show starts it again from the beginning.
        clearAnimation();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public LoadingView(Context context) {
        super(context);
        initAnimation();
    }
}
