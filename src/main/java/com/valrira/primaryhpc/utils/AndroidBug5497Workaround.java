/*
 * Resizes an activity's content view when the soft keyboard shows or hides, so the input area
 * stays visible. The constructor reads the status bar height, takes the first child of the
 * android.R.id.content frame and registers a global layout listener. On each layout pass the
 * listener recomputes the visible height; when it has changed, it sets the child's layout height
 * and requests a new layout. The first pass records the full height, which is used whenever the
 * keyboard is judged hidden.
 */
package com.valrira.primaryhpc.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决软键盘挡住输入区域的问题
 */
public class AndroidBug5497Workaround {
    /**
     * The new instance is kept alive only by the listener it registers on the content view.
     */
    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View contentView;
    private Activity activity;
    private int statusBarHeight; //上方状态栏高度
    private int contentHeight; //不包括状态栏的布局总高度;
    private boolean first_layout = true; //是否是首次布局

    private int previousHeight; //之前记录的高度
    private FrameLayout.LayoutParams contentLayoutParams;



    private AndroidBug5497Workaround(Activity activity) {
        //先获取状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The activity's layout must already be set, because the content frame's first child is
        // the view that gets resized.
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (first_layout) {
                    //因为第一次布局时，没有输入框，所以我们只需要获取到不算上输入框和导航栏的高度，就是全屏下的高度
                    //后面弹出输入框，再隐藏输入框，只要高度改变了，它的候就都是用这个全屏下的高度
                    contentHeight = contentView.getHeight();
                    first_layout = false;
                }
                resizeContent();
            }
        });
        // It is fine to read this after registering the listener, because the listener fires only
        // on a later layout pass. The cast requires the child's params to be FrameLayout params.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    //获取重新计算的高度
    private int computeUsableHeight() {
        //1.获取状态栏高度
        Rect decorFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorFrame);
        // decorFrame.top is the status bar height as seen from the decor view.
        int top = decorFrame.top;

        //2.获取屏幕内容显示部分高度
        Rect contentFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(contentFrame);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //android4.4+
            // For example, a visible frame running from 72 to 1000 plus a top offset of 72 gives
            // 1000.
            return (contentFrame.bottom - contentFrame.top) + top;
        }
        //android4.4-
        return contentFrame.bottom - contentFrame.top;
    }

    //重新布局
    private void resizeContent() {
        int usableHeight = computeUsableHeight();
        // previousHeight starts at 0, so the first pass always resizes, and passes with an
        // unchanged visible height do no work.
        if (usableHeight != previousHeight) { //键盘隐藏或者弹出
            int rootViewHeight = contentView.getRootView().getHeight();
            int paddingHeight = 0; //获取计算大小和原本布局相差的大小
            if (Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT) { //android4.4-
                Rect decorFrame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorFrame);
                paddingHeight = decorFrame.top;
            }
            rootViewHeight-=paddingHeight;
            // The keyboard counts as shown when more than a quarter of the root height is hidden.
            // With root 1920 and usable 1000, 920 is hidden, which is over 480.
            if ((rootViewHeight - usableHeight) > rootViewHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The expression reduces to usableHeight plus the status bar height, for
                    // example 1000 + 72 = 1072.
                    contentLayoutParams.height = rootViewHeight - (rootViewHeight - usableHeight) + statusBarHeight; //键盘弹出，需要重新设置布局的高度
                } else {
                    contentLayoutParams.height = rootViewHeight - (rootViewHeight - usableHeight);
                }
            } else {
                //键盘隐藏
                contentLayoutParams.height = contentHeight;
            }
            contentView.requestLayout();
            previousHeight = usableHeight;
        }
    }

}
