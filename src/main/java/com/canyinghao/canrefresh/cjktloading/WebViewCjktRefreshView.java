/*
 * A pull-to-refresh header that plays a frame animation: it inflates a layout holding one image,
 * makes that image's background an AnimationDrawable, starts it on onRelease and stops it on
 * onComplete. All other CanRefresh callbacks do nothing. Both the constructor and onFinishInflate
 * look up the image and set its background, so frameAnimation is ready before any callback
 * arrives. Touch interception lets only ACTION_DOWN pass to children.
 */
package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.canyinghao.canrefresh.CanRefresh;
import com.canyinghao.canrefresh.R;

public class WebViewCjktRefreshView extends FrameLayout implements CanRefresh {


    private ImageView frameImage;
    private AnimationDrawable frameAnimation;

    public WebViewCjktRefreshView(Context context) {
        this(context,null);
    }

    /**
     * Left empty, so the view behaves the same whether it is used as a header or a footer.
     */
    @Override
    public void setIsHeaderOrFooter(boolean invertedCheck) {

    }

    @Override
    public void onComplete() {

        // Stops the animation that onRelease started. frameAnimation is set in the constructor.
        frameAnimation.stop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // When the view is inflated from XML this runs after the constructor and repeats its
        // lookup, so frameAnimation refers to the background that was set last.
        frameImage = (ImageView)findViewById(R.id.iv_frame_ani);
        frameImage.setBackgroundResource(R.drawable.refresh_header);
        frameAnimation = (AnimationDrawable) frameImage.getBackground();

    }

    @Override
    public void onPositionChange(float currentPercent) {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {
        frameAnimation.start();

    }

    @Override
    public void onReleaseNoEnough(float currentPercent) {

    }

    @Override
    public void onReset() {

    }

    /**
     * Returns false only for ACTION_DOWN so children still see the press. Returning true for every
     * later event, such as a move or an up, routes the rest of the gesture to this view instead of
     * its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        } else {

            return true;
        }
    }

    public WebViewCjktRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WebViewCjktRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with a null root ignores the layout params of the layout's root, so addView
        // gives it default FrameLayout params.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.cjkt_refrsh_header, null);

        addView(view);

        frameImage = (ImageView)findViewById(R.id.iv_frame_ani);
        frameImage.setBackgroundResource(R.drawable.refresh_header);
        frameAnimation = (AnimationDrawable) frameImage.getBackground();
    }
}
