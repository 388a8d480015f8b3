/*
 * Drives a video player from overlay controls. It finds its player lazily among its parent's
 * children, toggles play and pause, seeks, and copies the position into paired portrait and
 * landscape widgets. Two main-thread runnables share one Handler: one hides the controls
 * SHOW_TIMEOUT ms after each show(), and the other refreshes the position once a second while the
 * controls show and the video plays. show() starts these loops and hide() stops them, while
 * isDragging holds off both during a seek-bar drag. The screen calls preparedView once the video
 * is ready so the seek bars get their range, and calls changeToLandScape or changeToPortrait to
 * pick the widget set.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.valrira.primaryhpc.R;

/**
 * The player's controls, laid over the PolyvVideoView that sits beside it in the same parent: play
 * and pause, position and seeking, full screen, and in landscape the title, back, like, share,
 * danmu switch and the bit-rate choice. The screen gets its events through the listeners.
 */
public class MediaController extends FrameLayout {
    /**
     * A controller shown by a tap hides itself after this long.
     */
    private static final int SHOW_TIMEOUT = 5000;
    /**
     * Milliseconds between two position refreshes of progressRunnable.
     */
    private static final int PROGRESS_INTERVAL = 1000;
    /**
     * The player's named bit rates: 流畅, 高清, 超清.
     */
    private static final int NAMED_BIT_RATES = 3;

    /**
     * Every timer is posted to this main-thread Handler, so the runnables touch views on the UI
     * thread; onDetachedFromWindow clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cached by getPlayer on the first successful lookup; null until the controller has a parent
     * holding a PolyvVideoView.
     */
    private PolyvVideoView player;

    private LinearLayout portBottom;
    private LinearLayout landTop;
    private LinearLayout landBottom;
    private LinearLayout bitrateLayout;
    private ImageView playButton;
    private ImageView playButtonLand;
    private TextView currentTime;
    private TextView currentTimeLand;
    private TextView totalTime;
    private TextView totalTimeLand;
    private SeekBar seekBar;
    private SeekBar seekBarLand;
    private TextView titleView;
    private TextView danmuButton;
    private LinearLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeNum;
    private TextView bitrateButton;

    private boolean isLandscape;
    /**
     * Starts true, so before any hide the controls count as shown and the first toggleVisiblity
     * call hides them.
     */
    private boolean isShowing = true;
    /**
     * Set while a seek-bar thumb is held: hide() returns early and updateProgress skips, so
     * neither the timer nor playback moves the thumb under the finger.
     */
    private boolean isDragging;
    /**
     * Set by setCanLikeVideo; like taps are ignored while it is false.
     */
    private boolean canLike;

    private OnShareListener onShareListener;
    private OnBitRateChangeListener onBitRateChangeListener;
    private OnLikeClickListener onLikeClickListener;
    private OnBackClickListener onBackClickListener;
    private OnBoardChangeListener onBoardChangeListener;

    /**
     * Fired by the landscape share button.
     */
    public interface OnShareListener {
        void onShare();
    }

    /**
     * Called after the user has chosen another bit rate and the player reloads at it.
     */
    public interface OnBitRateChangeListener {
        void onBitRateChange();
    }

    /**
     * Fired by a tap on the like area, but only while canLike is true.
     */
    public interface OnLikeClickListener {
        void onLikeClick();
    }

    /**
     * Fired by the landscape back arrow.
     */
    public interface OnBackClickListener {
        void backclick();
    }

    /**
     * The full-screen button: onLandscape when tapped in landscape, onPortrait when tapped in
     * portrait.
     */
    public interface OnBoardChangeListener {
        void onLandscape();

        void onPortrait();
    }

    /**
     * Posted SHOW_TIMEOUT ms after each show(), which first removes any earlier post, so only the
     * latest show counts.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Keeps the position up to date while the controls show and the video plays.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            PolyvVideoView videoView = getPlayer();
            // Reschedules itself only while the controls show and the video plays; once paused or
            // hidden the loop ends, and only restartProgress (from show or doPauseResume) starts
            // it again.
            if (isShowing && videoView != null && videoView.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, because every findViewById below reads from the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.layout_media_controller, this);
        portBottom = (LinearLayout) findViewById(R.id.ll_port_bottom);
        landTop = (LinearLayout) findViewById(R.id.ll_land_top);
        landBottom = (LinearLayout) findViewById(R.id.ll_land_bottom);
        bitrateLayout = (LinearLayout) findViewById(R.id.ll_bitrate);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButtonLand = (ImageView) findViewById(R.id.iv_play_land);
        currentTime = (TextView) findViewById(R.id.tv_curtime);
        currentTimeLand = (TextView) findViewById(R.id.tv_curtime_land);
        totalTime = (TextView) findViewById(R.id.tv_tottime);
        totalTimeLand = (TextView) findViewById(R.id.tv_tottime_land);
        seekBar = (SeekBar) findViewById(R.id.sb_play);
        seekBarLand = (SeekBar) findViewById(R.id.sb_play_land);
        titleView = (TextView) findViewById(R.id.tv_land_title);
        danmuButton = (TextView) findViewById(R.id.tv_danmu);
        likeLayout = (LinearLayout) findViewById(R.id.ll_like);
        likeIcon = (ImageView) findViewById(R.id.iv_like);
        likeNum = (TextView) findViewById(R.id.tv_like_num);
        bitrateButton = (TextView) findViewById(R.id.tv_bitrate);
        // Runs after the lookups because it adds rows to bitrateLayout, and their clicks use
        // bitrateButton through showBitrate.
        initBitrateChoices();
        bindControls();
    }

    /**
     * The PolyvVideoView this controller drives: the one among its siblings.
     */
    private PolyvVideoView getPlayer() {
        // The parent is unknown in the constructor, so the search happens on first use; if no
        // sibling is a PolyvVideoView the result stays null and the search repeats on the next
        // call.
        if (player == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof PolyvVideoView) {
                    player = (PolyvVideoView) parent.getChildAt(i);
                    break;
                }
            }
        }
        return player;
    }

    /**
     * "自动" and the named download bit rates 1..n, lowest first.
     */
    private void initBitrateChoices() {
        // 自动 is tagged with ziDong's number and the named rates with their 1-based position, e.g.
        // three names give tags 1, 2 and 3; showBitrate matches the player's getBitRate() against
        // these tags.
        String[] names = BitRateEnum.getBitRateNameArray(NAMED_BIT_RATES);
        addBitrateChoice("自动", PolyvBitRate.ziDong.getNum());
        for (int i = 0; i < names.length; i++) {
            addBitrateChoice(names[i], i + 1);
        }
    }

    private void addBitrateChoice(final String name, final int bitRate) {
        TextView choice = new TextView(getContext());
        choice.setText(name);
        choice.setGravity(Gravity.CENTER);
        choice.setTextSize(14);
        choice.setTextColor(getResources().getColorStateList(R.color.area6_controller_text_selector));
        // The tag is an autoboxed Integer, which showBitrate compares by value.
        choice.setTag(bitRate);
        int padding = DensityUtil.dip2px(getContext(), 10);
        choice.setPadding(0, padding, 0, padding);
        choice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list closes on any pick, including a repeat of the current rate, which then
                // returns without reloading.
                bitrateLayout.setVisibility(GONE);
                PolyvVideoView videoView = getPlayer();
                if (videoView == null || videoView.getBitRate() == bitRate) {
                    return;
                }
                // The listener hears first, so the screen can mark the reload that follows as a
                // bit-rate change.
                if (onBitRateChangeListener != null) {
                    onBitRateChangeListener.onBitRateChange();
                }
                videoView.changeBitRate(bitRate);
                // Moves the selection mark and the button text to the new choice at once instead
                // of waiting for the reload.
                showBitrate(bitRate);
            }
        });
        bitrateLayout.addView(choice, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showBitrate(int bitRate) {
        for (int i = 0; i < bitrateLayout.getChildCount(); i++) {
            View choice = bitrateLayout.getChildAt(i);
            // Integer.equals compares values, so a tag of 2 matches bitRate 2; if no row matches,
            // every row is unselected and the button keeps its old text.
            boolean chosen = Integer.valueOf(bitRate).equals(choice.getTag());
            choice.setSelected(chosen);
            if (chosen) {
                bitrateButton.setText(((TextView) choice).getText());
            }
        }
    }

    private void bindControls() {
        OnClickListener playPause = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() after the toggle restarts the hide timer and refreshes the button states.
                doPauseResume();
                show();
            }
        };
        playButton.setOnClickListener(playPause);
        playButtonLand.setOnClickListener(playPause);

        OnClickListener board = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBoardChangeListener == null) {
                    return;
                }
                // The callback names the mode the controls are in at the time of the tap;
                // isLandscape itself changes only through changeToLandScape or changeToPortrait,
                // which the listener's owner has to call.
                if (isLandscape) {
                    onBoardChangeListener.onLandscape();
                } else {
                    onBoardChangeListener.onPortrait();
                }
            }
        };
        findViewById(R.id.tv_to_land).setOnClickListener(board);
        findViewById(R.id.tv_to_port).setOnClickListener(board);

        findViewById(R.id.iv_land_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.backclick();
                }
            }
        });
        findViewById(R.id.tv_land_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    onShareListener.onShare();
                }
            }
        });
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while canLike is false, or before a listener is set, do nothing.
                if (canLike && onLikeClickListener != null) {
                    onLikeClickListener.onLikeClick();
                }
            }
        });
        bitrateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() then resets the hide timer, but show calls applyMode, which hides the
                // list in portrait, so the list can open only in landscape.
                bitrateLayout.setVisibility(bitrateLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
                show();
            }
        });
        // The danmu layer is the screen's fl_danmu beside the player.
        danmuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is flipped first and then read, so a selected button means
                // the danmu layer is shown.
                danmuButton.setSelected(!danmuButton.isSelected());
                if (getParent() instanceof ViewGroup) {
                    // findViewById on the parent searches its whole subtree; if fl_danmu is
                    // absent, only the button state changes.
                    View danmu = ((ViewGroup) getParent()).findViewById(R.id.fl_danmu);
                    if (danmu != null) {
                        danmu.setVisibility(danmuButton.isSelected() ? VISIBLE : GONE);
                    }
                }
            }
        });

        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags write the time text here, because updateProgress already writes it
                // after its own setProgress. Progress is in milliseconds, e.g. 65000 becomes
                // generateTime(65).
                if (fromUser) {
                    String time = DateUtils.generateTime(progress / 1000);
                    currentTime.setText(time);
                    currentTimeLand.setText(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                isDragging = true;
                // Hiding is cancelled for the whole drag, and hide() also returns early while
                // isDragging is set.
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Cleared before seeking so the show() below can refresh the position and later
                // hides can go ahead.
                isDragging = false;
                PolyvVideoView videoView = getPlayer();
                if (videoView != null) {
                    videoView.seekTo(bar.getProgress());
                    // A seek after the video has ended does not resume playback by itself, so the
                    // player is started here.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }
                }
                show();
            }
        };
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBarLand.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * Called when the video is ready: takes its length and shows the controls.
     */
    public void preparedView() {
        PolyvVideoView videoView = getPlayer();
        if (videoView != null) {
            // The duration in milliseconds becomes the max of both bars, matching the millisecond
            // positions updateProgress writes.
            int duration = videoView.getDuration();
            seekBar.setMax(duration);
            seekBarLand.setMax(duration);
            String total = DateUtils.generateTime(duration / 1000);
            totalTime.setText(total);
            totalTimeLand.setText(total);
            // Marks the rate the player reports as the chosen row in the bit-rate list.
            showBitrate(videoView.getBitRate());
        }
        show();
    }

    /**
     * Pauses a playing video, plays a paused or finished one.
     */
    public void doPauseResume() {
        PolyvVideoView videoView = getPlayer();
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        // Refreshes the button states and restarts the progress loop, which had ended if the video
        // was paused.
        updatePlayButtons();
        restartProgress();
    }

    /**
     * Hides shown controls, shows hidden ones. With keepShowing false they hide themselves after
     * a few seconds.
     */
    public void toggleVisiblity(boolean keepShowing) {
        if (isShowing) {
            hide();
        } else {
            show();
            // With keepShowing, the hide posted by show() is removed, so the controls stay until
            // the next toggle or hide call.
            if (keepShowing) {
                handler.removeCallbacks(hideRunnable);
            }
        }
    }

    public void show() {
        isShowing = true;
        // applyMode shows the widget set for the current orientation, and updateProgress fills in
        // the position before the first loop tick.
        applyMode();
        updateProgress();
        restartProgress();
        // Removing before posting keeps a single pending hide, so each call restarts the full 5
        // second window.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, SHOW_TIMEOUT);
    }

    public void hide() {
        // Ignored during a seek-bar drag; the show() from onStopTrackingTouch restarts the timer
        // afterwards.
        if (isDragging) {
            return;
        }
        isShowing = false;
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        portBottom.setVisibility(GONE);
        landTop.setVisibility(GONE);
        landBottom.setVisibility(GONE);
        // The bit-rate list closes too, so it starts shut when the controls reappear.
        bitrateLayout.setVisibility(GONE);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Switches to the landscape controls, with the given title at the top.
     */
    public void changeToLandScape(String title) {
        // show() lays out the landscape set through applyMode and restarts the hide timer.
        isLandscape = true;
        titleView.setText(title);
        show();
    }

    public void changeToPortrait(String title) {
        isLandscape = false;
        titleView.setText(title);
        show();
    }

    /**
     * Lays the controls out again for the current orientation, as after a configuration change.
     */
    public void resetControllerLayout() {
        bitrateLayout.setVisibility(GONE);
        // Hidden controls stay hidden; show() applies the mode when they next appear.
        if (isShowing) {
            applyMode();
        }
    }

    /**
     * Only a buyer can like; liked marks the like as given, likeNum is the count shown.
     */
    public void setCanLikeVideo(boolean canLike, boolean liked, String likeNum) {
        this.canLike = canLike;
        // Hiding the area also blocks taps through canLike.
        likeLayout.setVisibility(canLike ? VISIBLE : GONE);
        likeIcon.setSelected(liked);
        this.likeNum.setText(likeNum);
    }

    /**
     * The count after the user's like was accepted.
     */
    public void setVideoLikedNum(String likeNum) {
        // Marks the like as given without checking canLike.
        likeIcon.setSelected(true);
        this.likeNum.setText(likeNum);
    }

    public void setCanShowDanmu(boolean canShowDanmu) {
        danmuButton.setVisibility(canShowDanmu ? VISIBLE : GONE);
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void setOnBitRateChangeListener(OnBitRateChangeListener onBitRateChangeListener) {
        this.onBitRateChangeListener = onBitRateChangeListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    public void setonbackclickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnBoardChangeListener(OnBoardChangeListener onBoardChangeListener) {
        this.onBoardChangeListener = onBoardChangeListener;
    }

    private void applyMode() {
        // Exactly one set is visible: portBottom in portrait, or landTop and landBottom in
        // landscape.
        portBottom.setVisibility(isLandscape ? GONE : VISIBLE);
        landTop.setVisibility(isLandscape ? VISIBLE : GONE);
        landBottom.setVisibility(isLandscape ? VISIBLE : GONE);
        if (!isLandscape) {
            bitrateLayout.setVisibility(GONE);
        }
        updatePlayButtons();
    }

    private void updatePlayButtons() {
        PolyvVideoView videoView = getPlayer();
        // A missing player counts as not playing; the selected state marks playing on both
        // buttons.
        boolean playing = videoView != null && videoView.isPlaying();
        playButton.setSelected(playing);
        playButtonLand.setSelected(playing);
    }

    private void restartProgress() {
        // Removing first keeps a single progress loop; post runs the first tick on the next
        // main-thread turn.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    private void updateProgress() {
        PolyvVideoView videoView = getPlayer();
        // Returns while dragging so the user's thumb position and time text are not overwritten.
        if (videoView == null || isDragging) {
            return;
        }
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(position);
        seekBarLand.setProgress(position);
        String time = DateUtils.generateTime(position / 1000);
        currentTime.setText(time);
        currentTimeLand.setText(time);
        updatePlayButtons();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending hide and refresh so neither runs against a detached view.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }
}
