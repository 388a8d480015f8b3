/*
 * Plays a video by id in a PolyvVideoView with a MediaController, in a fullscreen landscape
 * window, reading the video and share details from the intent. Gesture callbacks from the view
 * drive seek, brightness and volume through layoutChange, which shows the kind of change and its
 * value while the finger moves. Playing to the end hides the controller and shows the after-play
 * panel with replay and share. Every back action, and either callback of the controller's board
 * listener, finishes the screen. Playback follows the activity: paused on pause, restarted on
 * resume only if it was paused, and released on destroy.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.umeng.socialize.UMShareAPI;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.MediaController;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.ShareUtil;

/**
 * Plays one video full-screen in landscape: a free course video, a video linked from a web page,
 * a bought on-demand video or a downloaded one. Extras: pl_id (or vid) the video, title, picUrl
 * and shareId (the course, for sharing), canShare (default true), bitrate (default automatic). The
 * callers check the network before they start it.
 */
public class VideoFullActivity extends BaseActivity {
    /**
     * Used as the description of every video share.
     */
    private static final String SHARE_TEXT = "我正在#小学硬笔书法#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？";
    /**
     * The course id is appended to build the shared link.
     */
    private static final String SHARE_URL_PREFIX = "http://mobile.example/#video?cid=";

    @BindView(R.id.videoview)
    public PolyvVideoView videoview;
    @BindView(R.id.fl_danmu)
    public FrameLayout flDanmu;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.image_logo)
    public ImageView imageLogo;
    @BindView(R.id.layout_progress)
    public LinearLayout layoutProgress;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController polyvPlayerMediaController;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_value)
    public TextView tvValue;
    @BindView(R.id.layout_change)
    public LinearLayout layoutChange;
    @BindView(R.id.iv_back)
    public ImageView imageBack;
    @BindView(R.id.iv_replay)
    public ImageView ivReplay;
    @BindView(R.id.iv_share_after_play)
    public ImageView ivShareAfterPlay;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.rl_after_play)
    public RelativeLayout rlAfterPlay;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.container)
    public LinearLayout container;

    private String plId;
    private String title;
    private String picUrl;
    private String shareId;
    private boolean canShare = true;
    /**
     * Defaults to the player library's automatic bitrate; the "bitrate" extra replaces it when
     * given.
     */
    private int bitRate = PolyvBitRate.ziDong.getNum();
    /**
     * In milliseconds; 0 means no swipe is in progress.
     */
    private int seekPosition = 0;

    @Override
    public int getLayoutId() {
        // Hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_video_full;
    }

    @Override
    public void initView() {
        // Keeps the display from turning off while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Either landscape direction, following the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        videoview.setMediaBufferingIndicator(layoutProgress);
        videoview.setNeedGestureDetector(true);
        videoview.setMediaController(polyvPlayerMediaController);
        polyvPlayerMediaController.setCanShowDanmu(false);
        // Danmu and likes are turned off in the controller for this screen.
        polyvPlayerMediaController.setCanLikeVideo(false, false, "0");
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            plId = bundle.getString("pl_id");
            // "pl_id" wins; "vid" is read only when "pl_id" is absent.
            if (plId == null) {
                plId = bundle.getString("vid");
            }
            title = bundle.getString("title");
            picUrl = bundle.getString("picUrl");
            shareId = bundle.getString("shareId");
            canShare = bundle.getBoolean("canShare", true);
            bitRate = bundle.getInt("bitrate", PolyvBitRate.ziDong.getNum());
        }
        // Hides both share entries of the after-play panel; showShareDialog checks canShare again
        // for the controller's share button.
        ivShareAfterPlay.setVisibility(canShare ? View.VISIBLE : View.GONE);
        tvShare.setVisibility(canShare ? View.VISIBLE : View.GONE);
        polyvPlayerMediaController.changeToLandScape(title);
        // With no id from either extra, no video is set and nothing plays.
        if (!TextUtils.isEmpty(plId)) {
            videoview.setVid(plId, bitRate);
        }
    }

    @Override
    public void bindListener() {
        videoview.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Hidden on prepare so a panel left from an earlier end does not cover the new
                // playback.
                rlAfterPlay.setVisibility(View.GONE);
                polyvPlayerMediaController.preparedView();
            }
        });
        videoview.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                polyvPlayerMediaController.hide();
                rlAfterPlay.setVisibility(View.VISIBLE);
            }
        });
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                // A tap on the video shows or hides the controller.
                polyvPlayerMediaController.toggleVisiblity(false);
            }
        });
        videoview.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                // A left swipe steps backward and a right swipe forward.
                seek(begin, end, -5000, "快退");
            }
        });
        videoview.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                seek(begin, end, 5000, "快进");
            }
        });
        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                // The left up and down gestures change brightness by 5, and the right ones change
                // volume by 10.
                changeBrightness(begin, end, 5);
            }
        });
        videoview.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                changeBrightness(begin, end, -5);
            }
        });
        videoview.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                changeVolume(begin, end, 10);
            }
        });
        videoview.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                changeVolume(begin, end, -10);
            }
        });

        polyvPlayerMediaController.setonbackclickListener(new MediaController.OnBackClickListener() {
            @Override
            public void backclick() {
                finish();
            }
        });
        // This screen is only full-screen, so leaving full screen leaves the screen.
        polyvPlayerMediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
            @Override
            public void onLandscape() {
                finish();
            }

            @Override
            public void onPortrait() {
                finish();
            }
        });
        polyvPlayerMediaController.setOnShareListener(new MediaController.OnShareListener() {
            @Override
            public void onShare() {
                showShareDialog();
            }
        });
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the after-play panel and starts the player again with the controller
                // shown.
                rlAfterPlay.setVisibility(View.GONE);
                videoview.start();
                polyvPlayerMediaController.show();
            }
        });
        View.OnClickListener share = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        };
        ivShareAfterPlay.setOnClickListener(share);
        tvShare.setOnClickListener(share);
    }

    /**
     * Each swipe step moves 5 s, kept within the video; the player seeks when the finger lifts.
     */
    private void seek(boolean begin, boolean end, int step, String type) {
        // begin marks the first callback of a swipe: the start position is read once, and each
        // later callback moves from the running total.
        if (begin) {
            layoutChange.setVisibility(View.VISIBLE);
            if (seekPosition == 0) {
                seekPosition = videoview.getCurrentPosition();
            }
        }
        if (end) {
            layoutChange.setVisibility(View.GONE);
            // Only this call moves the player; the callbacks before it just update the preview.
            videoview.seekTo(seekPosition);
            // Seeking after the video has ended restarts playback and hides the after-play panel.
            if (videoview.isCompletedState()) {
                rlAfterPlay.setVisibility(View.GONE);
                videoview.start();
            }
            // Reset so the next swipe reads the current position afresh.
            seekPosition = 0;
        } else {
            // Example: at 30000 ms of a 32000 ms video a forward step gives 32000; a backward step
            // from 3000 gives 0.
            seekPosition = Math.max(0, Math.min(videoview.getDuration(), seekPosition + step));
            tvType.setText(type);
            // Target and total are both converted from milliseconds to seconds before formatting.
            tvValue.setText(DateUtils.generateTime(seekPosition / 1000) + "/"
                    + DateUtils.generateTime(videoview.getDuration() / 1000));
        }
    }

    private void changeBrightness(boolean begin, boolean end, int step) {
        if (begin) {
            layoutChange.setVisibility(View.VISIBLE);
        }
        // Clamped to 0..100: 98 plus 5 gives 100, 3 minus 5 gives 0; unlike seek, each callback
        // applies its step at once.
        int brightness = Math.max(0, Math.min(100, videoview.getBrightness(this) + step));
        videoview.setBrightness(this, brightness);
        tvType.setText("亮度");
        tvValue.setText(brightness + "%");
        if (end) {
            layoutChange.setVisibility(View.GONE);
        }
    }

    private void changeVolume(boolean begin, boolean end, int step) {
        if (begin) {
            layoutChange.setVisibility(View.VISIBLE);
        }
        // Same rule with steps of 10: 95 plus 10 gives 100.
        int volume = Math.max(0, Math.min(100, videoview.getVolume() + step));
        videoview.setVolume(volume);
        tvType.setText("音量");
        tvValue.setText(volume + "%");
        if (end) {
            layoutChange.setVisibility(View.GONE);
        }
    }

    /**
     * The share panel at the right of the video; sharing is off for on-demand and web videos.
     */
    private void showShareDialog() {
        // Also reached from the controller's share button, which does not check the flag itself.
        if (!canShare) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.base_dialog).create();
        Window window = dialog.getWindow();
        // setContentView follows show so it replaces the layout the AlertDialog installs at its
        // first show.
        dialog.show();
        window.setContentView(R.layout.fullvideo_alertdialog_share);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A panel as tall as the screen at the right, with no dim so the video stays visible.
        lp.height = ScreenUtils.getScreenHeight(mContext);
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        window.setGravity(Gravity.RIGHT);
        // The course id is appended to the prefix; a null shareId gives the prefix alone.
        final String url = SHARE_URL_PREFIX + (shareId == null ? "" : shareId);
        window.findViewById(R.id.layout_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each target gets the title, the fixed text, the link and the cover picture; the
                // WeChat/Moments and QQ/Qzone pairs differ only in the 1 or 0 passed.
                ShareUtil.shareToWeChat(VideoFullActivity.this, title, SHARE_TEXT, url, picUrl, 1, 5);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.layout_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeChat(VideoFullActivity.this, title, SHARE_TEXT, url, picUrl, 0, 5);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.layout_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(VideoFullActivity.this, title, SHARE_TEXT, url, picUrl, 1, 5);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.layout_qonze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(VideoFullActivity.this, title, SHARE_TEXT, url, picUrl, 0, 5);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.layout_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeiBo(VideoFullActivity.this, title, SHARE_TEXT, url, picUrl, 5);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result returned by the share apps on to the UMeng share library, which
        // completes its share callbacks from it.
        UMShareAPI.get(VideoFullActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a paused video resumes; one that has ended or never started stays as it is.
        if (videoview.isPauseState()) {
            videoview.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen is destroyed.
        videoview.release(true);
    }
}
