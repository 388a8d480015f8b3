/* Stand-in for the CanRefresh library's RotateRefreshView (not served here): a header or footer for
 * CanRefreshLayout showing a spinning progress indicator while a refresh or load-more runs. */
package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.canyinghao.canrefresh.CanRefresh;

/**
 * Shows a centred, indeterminate ProgressBar with 8dp of padding above and below; the bar is
 * visible only from onPrepare until onReset, and the other callbacks do nothing.
 */
public class RotateRefreshView extends FrameLayout implements CanRefresh {

    private final ProgressBar progress;

    public RotateRefreshView(Context context) {
        this(context, null);
    }

    public RotateRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onReset() {
        progress.setVisibility(INVISIBLE);
    }

    @Override
    public void onPrepare() {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onPositionChange(float currentPercent) {
    }

    @Override
    public void onReleaseNoEnough(float currentPercent) {
    }

    @Override
    public void setIsHeaderOrFooter(boolean isHeader) {
    }
}
