/*
 * Gives every screen that extends it a showShareDialog, which turns an exercise result into a
 * share title and text and offers five share targets in a dialog. The dialog's shape depends on
 * whether the caller is in full screen. Each target passes the same texts and link to ShareUtil,
 * then closes the dialog.
 */
package com.valrira.primaryhpc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.bean.ExcersizeResultBean;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.ShareUtil;

/**
 * Base of the screens that can share: everything BaseActivity gives, plus the share sheet for an
 * exercise result.
 */
public abstract class ShareActivity extends BaseActivity {
    /**
     * The link attached to every exercise share; no picture is sent with it.
     */
    private static final String SHARE_URL = "http://mobile.example/";
    /**
     * Share-log type of exercise shares, the value the exercise screens keep under APP_SHARE_KEY.
     */
    private static final int SHARE_TYPE_EXERCISE = 4;

    /**
     * Shows the share sheet for an exercise result: a full-width sheet at the bottom, or in full
     * screen a panel on the right. from names where the exercise was started ("视频" / "课程").
     */
    public void showShareDialog(Context context, boolean isFullScreen, ExcersizeResultBean resultBean, String from) {
        // context has to be an Activity because ShareUtil is given one; any other Context throws
        // ClassCastException here.
        final Activity activity = (Activity) context;
        // Example: from "视频" and defeat 80 give "我在视频练习中击败了全球80%的人"; a null from is left out, and
        // resultBean must not be null.
        final String title = "我在" + (from == null ? "" : from) + "练习中击败了全球" + resultBean.getDefeat() + "%的人";
        // Example: credits 10 and correct rate 90 give "本次练习获得10积分，正确率90%".
        final String description = "本次练习获得" + resultBean.getCredits() + "积分，正确率" + resultBean.getCorrect_rate() + "%";
        final AlertDialog shareDialog;
        Window window;
        if (!isFullScreen) {
            shareDialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
            window = shareDialog.getWindow();
            // setContentView comes after show so it replaces the layout the AlertDialog installs
            // when it is first shown.
            shareDialog.show();
            window.setContentView(R.layout.alertdialog_share);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Set to the display width so the sheet spans the whole screen.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        } else {
            shareDialog = new AlertDialog.Builder(context, R.style.base_dialog).create();
            window = shareDialog.getWindow();
            shareDialog.show();
            window.setContentView(R.layout.fullvideo_alertdialog_share);
            WindowManager.LayoutParams lp = window.getAttributes();
            // As tall as the screen with no dimming, so the video stays visible beside the panel.
            lp.height = ScreenUtils.getScreenHeight(context);
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
            window.setGravity(Gravity.RIGHT);
        }
        // Both layouts must contain all five ids; a missing one gives a NullPointerException when
        // its listener is set.
        LinearLayout layoutWechat = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout layoutMoment = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout layoutQQ = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout layoutQzone = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout layoutWeibo = (LinearLayout) window.findViewById(R.id.layout_weibo);
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat and Moments targets differ only in the 1 or 0 passed, and so do QQ
                // and Qzone below; Weibo takes no such value.
                ShareUtil.shareToWeChat(activity, title, description, SHARE_URL, "", 1, SHARE_TYPE_EXERCISE);
                shareDialog.dismiss();
            }
        });
        layoutMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeChat(activity, title, description, SHARE_URL, "", 0, SHARE_TYPE_EXERCISE);
                shareDialog.dismiss();
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(activity, title, description, SHARE_URL, "", 1, SHARE_TYPE_EXERCISE);
                shareDialog.dismiss();
            }
        });
        layoutQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(activity, title, description, SHARE_URL, "", 0, SHARE_TYPE_EXERCISE);
                shareDialog.dismiss();
            }
        });
        layoutWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeiBo(activity, title, description, SHARE_URL, "", SHARE_TYPE_EXERCISE);
                shareDialog.dismiss();
            }
        });
    }
}
