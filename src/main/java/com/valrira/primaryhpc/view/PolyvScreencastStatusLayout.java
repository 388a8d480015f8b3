package com.valrira.primaryhpc.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.utils.MediaController;
import com.valrira.primaryhpc.utils.cast.PolyvScreencastManager;

/**
 * Covers the player while a course video plays on a screencast device: the device, the cast's
 * state, and pause / resume, another device, or the end of casting. The phone's own player is
 * paused while the device plays.
 */
public class PolyvScreencastStatusLayout extends FrameLayout {
    private PolyvScreencastSearchLayout searchLayout;
    private PolyvScreencastSearchLayout landSearchLayout;
    private PolyvVideoView videoView;
    private MediaController mediaController;
    private TextView deviceView;
    private TextView stateView;
    private TextView pauseButton;
    private boolean castPaused;

    public PolyvScreencastStatusLayout(Context context) {
        this(context, null);
    }

    public PolyvScreencastStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_screencast_status, this);
        deviceView = (TextView) findViewById(R.id.tv_screencast_device);
        stateView = (TextView) findViewById(R.id.tv_screencast_state);
        pauseButton = (TextView) findViewById(R.id.tv_screencast_pause);
        // The panel takes the taps, so none reach the player beneath.
        setClickable(true);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (castPaused) {
                    getManager().resume();
                } else {
                    getManager().pause();
                }
            }
        });
        findViewById(R.id.tv_screencast_change).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                PolyvScreencastSearchLayout search = landscape && landSearchLayout != null ? landSearchLayout : searchLayout;
                if (search != null) {
                    search.show();
                }
            }
        });
        findViewById(R.id.tv_screencast_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
    }

    private PolyvScreencastManager getManager() {
        return PolyvScreencastManager.getInstance(getContext());
    }

    public void setScreencastSearchLayout(PolyvScreencastSearchLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    public void setLandScreencastSearchLayout(PolyvScreencastSearchLayout landSearchLayout) {
        this.landSearchLayout = landSearchLayout;
    }

    public void setVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * The vid of the video the phone's player holds, the one to cast.
     */
    public String getCurrentVid() {
        return videoView == null ? null : videoView.getCurrentVid();
    }

    /**
     * Shows the panel for a cast starting on the device.
     */
    public void show(LelinkServiceInfo device) {
        deviceView.setText("正在投屏到 " + device.getName());
        setState("正在连接…", false);
        if (mediaController != null) {
            mediaController.hide();
        }
        setVisibility(VISIBLE);
    }

    /**
     * What the device reports: playing, paused, finished or failed.
     */
    public void setState(String state, boolean paused) {
        stateView.setText(state);
        castPaused = paused;
        pauseButton.setText(paused ? "继续" : "暂停");
        // The phone stays quiet while the device plays the video.
        if (!paused && videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Hides the panel; with stopCast the device stops and is let go.
     */
    public void hide(boolean stopCast) {
        boolean wasShown = getVisibility() == VISIBLE;
        setVisibility(GONE);
        if (stopCast && getManager().isConnected()) {
            getManager().disconnect();
        }
        if (wasShown && mediaController != null) {
            mediaController.show();
        }
    }
}
