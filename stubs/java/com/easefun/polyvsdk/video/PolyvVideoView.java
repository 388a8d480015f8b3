/* Stand-in for the Polyv video SDK's PolyvVideoView (not served here; the real one streams the
 * video from Polyv's cloud through a native player, which can't be had here). It renders nothing:
 * it keeps the vid, bit rate, position, duration and play state, and runs the clock of the
 * playback. setVid() or changeBitRate() prepares on the main looper (the buffering indicator shows
 * meanwhile), then calls onPrepared and starts playing, unless the listener has already paused or
 * started it. While playing, the position follows the clock, and at the end onCompletion is called.
 * Every video lasts 60 s. With setAutoContinue(true) a vid set again continues from where it was
 * left. Volume and brightness go to the device's music stream and the activity's window. */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {

    private static final int DURATION_MS = 60 * 1000;
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> leftPositions = new HashMap<>();
    private String vid;
    private int bitRate;
    private int state = IDLE;
    /** Position in ms when not playing; the position at playStartUptime while playing. */
    private int position;
    private long playStartUptime;
    private boolean justPrepared;
    private boolean openPreload;
    private boolean autoContinue;
    private View bufferingIndicator;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            state = PREPARED;
            justPrepared = true;
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (state == PREPARED) {
                start();
            }
        }
    };

    private final Runnable completed = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            state = COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCurrentVid() {
        return vid;
    }

    public void setVid(String vid, int bitRate) {
        keepLeftPosition();
        this.vid = vid;
        this.bitRate = bitRate;
        Integer left = autoContinue ? leftPositions.get(vid) : null;
        position = left == null ? 0 : left;
        prepare();
    }

    public void changeBitRate(int bitRate) {
        if (vid == null) {
            return;
        }
        this.bitRate = bitRate;
        position = getCurrentPosition();
        prepare();
    }

    private void prepare() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completed);
        state = PREPARING;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        handler.post(prepared);
    }

    public void start() {
        if (state == IDLE || state == PREPARING || state == PLAYING) {
            return;
        }
        if (position >= DURATION_MS) {
            position = 0;
        }
        state = PLAYING;
        playStartUptime = SystemClock.uptimeMillis();
        handler.removeCallbacks(completed);
        handler.postDelayed(completed, DURATION_MS - position);
        if (justPrepared) {
            justPrepared = false;
            if (openPreload && onPreloadPlayListener != null) {
                onPreloadPlayListener.onPlay();
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    public void pause() {
        if (state == PLAYING) {
            position = getCurrentPosition();
            handler.removeCallbacks(completed);
            state = PAUSED;
        }
    }

    /** Stops playing; the position stays readable until another vid is set. */
    public void stopPlayback() {
        position = getCurrentPosition();
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(completed);
        state = IDLE;
        keepLeftPosition();
    }

    public void release(boolean clearState) {
        stopPlayback();
        vid = null;
        if (clearState) {
            leftPositions.clear();
        }
    }

    public void seekTo(int msec) {
        if (state == IDLE || state == PREPARING) {
            position = Math.max(0, msec);
            return;
        }
        position = Math.max(0, Math.min(msec, DURATION_MS));
        if (state == PLAYING) {
            playStartUptime = SystemClock.uptimeMillis();
            handler.removeCallbacks(completed);
            handler.postDelayed(completed, DURATION_MS - position);
        }
    }

    public int getCurrentPosition() {
        if (state != PLAYING) {
            return position;
        }
        long played = SystemClock.uptimeMillis() - playStartUptime;
        return (int) Math.min(DURATION_MS, position + played);
    }

    public int getBitRate() {
        return bitRate;
    }

    /** 0 until the video is prepared. */
    public int getDuration() {
        return state == IDLE || state == PREPARING ? 0 : DURATION_MS;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPauseState() {
        return state == PAUSED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    private void keepLeftPosition() {
        if (vid != null && state != PREPARING) {
            leftPositions.put(vid, getCurrentPosition());
        }
    }

    public void setMediaBufferingIndicator(View indicator) {
        this.bufferingIndicator = indicator;
    }

    /** The app's controller drives the player through its own calls; the player keeps nothing of it. */
    public void setMediaController(View controller) {
    }

    /** With preload on, the preload listener's onPlay is called when a prepared video starts. */
    public void setOpenPreload(boolean openPreload, int preloadCount) {
        this.openPreload = openPreload;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    /** 0 to 100. */
    public int getVolume() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setVolume(int volume) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * max / 100f), 0);
    }

    /** 0 to 100: the window's brightness, or the system's while the window follows it. */
    public int getBrightness(Activity activity) {
        float window = activity.getWindow().getAttributes().screenBrightness;
        if (window >= 0) {
            return Math.round(window * 100);
        }
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return system * 100 / 255;
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
        activity.getWindow().setAttributes(lp);
    }
}
