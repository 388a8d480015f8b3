/*
 * Shows one student work, fetched by the numeric id passed in the intent, with its picture, text,
 * teacher name, an optional voice comment, a like counter and a share panel. loadWorkDetail fills
 * the views once the response arrives and, when a voice URL is present, prepares the single
 * MediaPlayer. The voicePrepared and voicePlaying flags gate the play and pause clicks. While
 * audio plays, MyHandler counts the remaining time down once per second through message 1. The
 * like count and like state live in fields, and the bottom share bar's visibility picks which of
 * two like rows shows them.
 */
package com.valrira.primaryhpc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.WorkDetailInfoBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.ShareUtil;
import com.valrira.primaryhpc.utils.image.ImageManager;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.TopBar;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;

/**
 * Views are bound by field annotations and used only after binding; player is created with the
 * instance and released in onDestroy.
 */
public class WorksDetailActivity extends BaseActivity {

    @BindView(R.id.iv_student_avatar)
    public ImageView ivStudentAvatar;
    @BindView(R.id.tv_student_name)
    public TextView tvStudentName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_practice_text)
    public TextView tvPracticeText;
    @BindView(R.id.iv_content_pic)
    public ImageView ivContentPic;
    @BindView(R.id.iv_teacher_avatar)
    public ImageView ivTeacherAvatar;
    @BindView(R.id.tv_teacher_name)
    public TextView tvTeacherName;
    @BindView(R.id.view_time_bg)
    public View viewTimeBg;
    @BindView(R.id.iv_voice)
    public ImageView ivVoice;
    @BindView(R.id.tv_voice_time)
    public TextView tvVoiceTime;
    @BindView(R.id.cl_bottom_share)
    public ConstraintLayout clBottomShare;
    @BindView(R.id.cl_content_container)
    public ConstraintLayout clContentContainer;
    @BindView(R.id.layout_works_detail_share)
    public ConstraintLayout clShare;
    @BindView(R.id.iv_like)
    public ImageView ivLike;
    @BindView(R.id.tv_like)
    public TextView tvLike;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.tv_share_content)
    public TextView tvShareContent;
    @BindView(R.id.iv_share_pic)
    public ImageView ivSharePic;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.iv_share_avatar)
    public ImageView ivShareAvatar;
    @BindView(R.id.tv_share_qrcode_text)
    public TextView tvShareQrcodeText;
    @BindView(R.id.iv_share_bottom_qrcode)
    public ImageView ivShareBottomQrcode;
    @BindView(R.id.iv_share_bottom_pic)
    public ImageView ivShareBottomPic;
    @BindView(R.id.tv_share_name)
    public TextView tvShareName;
    @BindView(R.id.tv_share_practice_time)
    public TextView tvSharePracticeTime;
    @BindView(R.id.tv_share_time)
    public TextView tvShareTime;
    @BindView(R.id.itv_share_qq)
    public IconTextView ivShareQQ;
    @BindView(R.id.itv_share_qonze)
    public IconTextView ivShareQzone;
    @BindView(R.id.iv_bottom_like)
    public ImageView ivBottomLike;
    @BindView(R.id.tv_bottom_like)
    public TextView tvBottomLike;
    @BindView(R.id.iv_bottom_share)
    public ImageView ivBottomShare;
    @BindView(R.id.tv_bottom_share)
    public TextView tvBottomShare;
    @BindView(R.id.tv_share_wechat)
    public TextView tvShareWechat;
    @BindView(R.id.tv_share_friend)
    public TextView tvShareFriend;
    @BindView(R.id.tb_share)
    public TopBar tbshare;
    @BindView(R.id.tb)
    public TopBar tbdetails;
    /**
     * Full voice length as mm:ss, restored to the label after playback completes; stays null when
     * the prepared duration is zero.
     */
    private String voiceTimeText;
    /**
     * Voice length in milliseconds from onPrepared; the countdown subtracts the current position
     * from it.
     */
    private int duration;

    /**
     * One player for the screen's lifetime; onDestroy releases it and sets the field to null,
     * which rewindVoice checks for.
     */
    private MediaPlayer player = new MediaPlayer();
    private int workId = 0;
    /**
     * Set from the server response and after a successful like; refreshLikeView only ever applies
     * the selected look from it and never clears it.
     */
    private boolean liked = false;
    private int likeCount = 0;
    /**
     * Becomes true only in onPrepared; until then voice and time clicks do nothing, and the error
     * listener reports errors as handled.
     */
    private boolean voicePrepared = false;
    /**
     * Mirrors whether playback was started by this screen; the click handlers use it to choose
     * between start and pause.
     */
    private boolean voicePlaying = false;
    /**
     * Null until a successful response with data; the picture click and share panel do nothing
     * while it is null.
     */
    private WorkDetailInfoBean workDetail;
    /**
     * Created in initView, so clicks and completion callbacks that use it assume initView has
     * already run.
     */
    private MyHandler handler;
    private WeakReference<WorksDetailActivity> handlerRef;


    @Override
    public void bindListener() {
        ivContentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (workDetail == null) {
                    return;
                }
                Intent intent = new Intent(mContext, DiscussBigPicActivity.class);
                // The transition options bundle also carries the image URL and is passed both as
                // the intent extras and as the start options.
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, ivContentPic, mContext.getString(R.string.transitionName_big_pic)).toBundle();
                bundle.putString("imgUrl", workDetail.getPic_url());
                intent.putExtras(bundle);
                mContext.startActivity(intent, bundle);
            }
        });

        // The icon and the time label share the same toggle logic, so a tap on either starts or
        // pauses playback.
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (voicePrepared) {
                    if (!voicePlaying) {
                        startVoice();
                    } else {
                        pauseVoice();
                    }
                }
            }
        });
        tvVoiceTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (voicePrepared) {
                    if (!voicePlaying) {
                        startVoice();
                    } else {
                        pauseVoice();
                    }
                }
            }
        });

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                voicePrepared = true;
                // The local duration shadows the field, which is assigned only when the reported
                // length is non-zero.
                int duration = mediaPlayer.getDuration();
                if (duration != 0) {
                    WorksDetailActivity.this.duration = duration;
                    voiceTimeText = formatTime(duration);
                    tvVoiceTime.setText(voiceTimeText);
                }
            }
        });
        // A load that fails before onPrepared is only dropped, as the IOException of prepare()
        // was, so onCompletion does not seek an unprepared player.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Once prepared, returning false makes MediaPlayer call the completion listener,
                // so a playback error rewinds and resets the label like a normal finish.
                return !voicePrepared;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restores the full length text, freezes the GIF and removes any pending tick so
                // the countdown does not overwrite the label.
                rewindVoice();
                tvVoiceTime.setText(voiceTimeText);
                refreshVoiceGif();
                handler.removeMessages(1);
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeWork();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareView(true);
            }
        });
        ivBottomLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeWork();
            }
        });
        ivBottomShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareView(true);
            }
        });
    }

    @Override
    public void initData() {
        // The workId extra must be a decimal integer string, otherwise parseInt throws before any
        // request is sent.
        workId = Integer.parseInt(getIntent().getStringExtra("workId"));
        loadWorkDetail();
    }

    @Override
    public void initView() {
        handlerRef = new WeakReference<>(this);
        handler = new MyHandler(handlerRef);
    }

    /**
     * setDataSource is valid only on an idle player, so this runs once per screen. Preparation
     * runs asynchronously and onPrepared reads the duration. A zero duration leaves voiceTimeText
     * and the time label unset.
     */
    private void loadVoice(String url) {
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void loadWorkDetail() {
        // An error response is ignored, leaving the views unfilled and workDetail null.
        mAPIService.getWorksDetailData(workId).enqueue(new HttpCallback<BaseResponse<WorkDetailInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<WorkDetailInfoBean>> call, BaseResponse<WorkDetailInfoBean> response) {
                workDetail = response.getData();
                if (workDetail != null) {
                    mImageManager.loadCircleImage(workDetail.getAvatar(), ivStudentAvatar);
                    mImageManager.loadRoundImage(workDetail.getPic_url(), ivContentPic, 16);
                    tvStudentName.setText(workDetail.getNick());
                    // create_time must parse as a long and like as an int; liked is true only for
                    // the exact string "1".
                    tvTime.setText(DateUtils.getCommentTime(Long.parseLong(workDetail.getCreate_time())));
                    tvPracticeText.setText(workDetail.getKeyword());
                    tvTeacherName.setText(workDetail.getTeacher() + "点评");
                    liked = workDetail.getLiked().equals("1");
                    likeCount = Integer.parseInt(workDetail.getLike());
                    // The bottom bar becomes visible only when there is no voice URL; this happens
                    // before refreshLikeView, which reads that visibility to pick the like row.
                    if (workDetail.getVoice_url() != null && !workDetail.getVoice_url().equals("")) {
                        loadVoice(workDetail.getVoice_url());
                    } else {
                        clBottomShare.setVisibility(View.VISIBLE);
                    }
                    refreshVoiceGif();
                    refreshLikeView();
                }


            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    /**
     * Converts milliseconds to zero-padded mm:ss with whole seconds; e.g. 125000 ms gives 125 s,
     * so "02:05". Minutes are not capped, so 6000000 ms gives "100:00".
     */
    private String formatTime(int duration) {
        duration = duration / 1000;
        String second = duration % 60 < 10 ? ("0" + duration % 60) : (duration % 60 + "");
        String minute = duration / 60 < 10 ? ("0" + duration / 60) : (duration / 60 + "");
        return minute + ":" + second;
    }

    /**
     * Reloads the voice GIF into the icon and, if a drawable is already present and running, stops
     * it so the icon stays still until playback starts.
     */
    private void refreshVoiceGif() {
        mImageManager.loadGif(R.drawable.gif_voice, ivVoice);
        GifDrawable drawable = (GifDrawable) ivVoice.getDrawable();
        if (drawable != null) {
            if (drawable.isRunning()) {
                drawable.stop();
            }
        }
    }

    /**
     * Does nothing if the player is already playing; otherwise starts audio and the GIF, and sends
     * message 1 at once so the countdown starts updating immediately.
     */
    private void startVoice() {
        if (!player.isPlaying()) {
            player.start();
            startVoiceGif();
            voicePlaying = true;

            handler.sendEmptyMessage(1);
        }
    }

    private void startVoiceGif() {
        GifDrawable gifDrawable = (GifDrawable) ivVoice.getDrawable();
        if (gifDrawable != null) {
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }
    }

    /**
     * Only acts while audio is playing, so calls from onPause when nothing plays are no-ops;
     * removing message 1 freezes the label at the remaining time.
     */
    private void pauseVoice() {
        if (player.isPlaying()) {
            player.pause();
            pauseVoiceGif();
            voicePlaying = false;
            handler.removeMessages(1);
        }
    }

    private void pauseVoiceGif() {
        GifDrawable gifDrawable = (GifDrawable) ivVoice.getDrawable();
        if (gifDrawable != null && gifDrawable.isRunning()) {
            gifDrawable.stop();
        }
    }

    /**
     * Seeks to the start without stopping the player, so the next start plays from the beginning;
     * the GIF is left to the caller.
     */
    private void rewindVoice() {
        if (player != null) {
            player.seekTo(0);
            voicePlaying = false;
        }
    }


    /**
     * Showing refills the panel from workDetail and re-installs its listeners on every open,
     * replacing the previous ones; false, or a null workDetail, hides the panel.
     */
    private void showShareView(boolean visiable) {
        if (visiable && workDetail != null) {
            clShare.setVisibility(View.VISIBLE);
            mImageManager.loadCircleImage(workDetail.getAvatar(), ivShareAvatar);
            mImageManager.loadRoundImage(workDetail.getPic_url(), ivSharePic, 16);
            tvShareName.setText(workDetail.getNick());
            tvShareTime.setText(DateUtils.getCommentTime(Long.parseLong(workDetail.getCreate_time())));
            tvSharePracticeTime.setText(String.valueOf(workDetail.getDays()));
            tvShareContent.setText(workDetail.getContent());
            tbshare.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clShare.setVisibility(View.GONE);
                }
            });
            ivShareQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bitmap is captured from the content container at click time, so it
                    // reflects whatever that view shows at that moment.
                    Bitmap bitmap = ImageManager.getBitmapFromView(clContentContainer);
                    ShareUtil.sharePicToQQ(WorksDetailActivity.this, null, null, 0, bitmap, null, 1, 5);
                }
            });
            ivShareQzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = ImageManager.getBitmapFromView(clContentContainer);
                    // Same call as the QQ button except that the seventh argument is 0 instead of
                    // 1.
                    ShareUtil.sharePicToQQ(WorksDetailActivity.this, null, null, 0, bitmap, null, 0, 5);
                }
            });

        } else {
            clShare.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom row is used when the bottom share bar is on screen, otherwise the top row;
     * isShown also needs every ancestor visible.
     */
    private void refreshLikeView() {
        if (!clBottomShare.isShown()) {
            if (liked) {
                ivLike.setSelected(true);
                tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.font_FF6C15));
            }
            tvLike.setText(likeCount + "喜欢");
        } else {
            if (liked) {
                ivBottomLike.setSelected(true);
                tvBottomLike.setTextColor(ContextCompat.getColor(mContext, R.color.font_FF6C15));
            }
            tvBottomLike.setText(likeCount + "喜欢");
        }
    }

    /**
     * The icon's selected state serves as the already-liked guard. Disabling it until either
     * callback re-enables it blocks duplicate requests from repeated taps, and on success the
     * count is incremented locally rather than re-fetched.
     */
    private void likeWork() {
        if (!clBottomShare.isShown()) {
            if (!ivLike.isSelected()) {
                ivLike.setEnabled(false);
                mAPIService.commitCommentLike(workId, 0).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        ivLike.setEnabled(true);
                        ivLike.setSelected(true);
                        liked = true;
                        likeCount++;
                        refreshLikeView();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ivLike.setEnabled(true);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(mContext, "您已经点赞此作品，去看看其他作品吧~", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!ivBottomLike.isSelected()) {
                ivBottomLike.setEnabled(false);
                mAPIService.commitCommentLike(workId, 0).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        ivBottomLike.setEnabled(true);
                        ivBottomLike.setSelected(true);
                        liked = true;
                        likeCount++;
                        refreshLikeView();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ivBottomLike.setEnabled(true);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(mContext, "您已经点赞此作品，去看看其他作品吧~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static and holding only a weak reference, so pending ticks do not keep a finished activity
     * alive; messages arriving after it is collected are dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<WorksDetailActivity> activityRef;

        public MyHandler(WeakReference<WorksDetailActivity> wrActivity) {
            activityRef = wrActivity;
        }

        // Shows the remaining voice time and re-schedules itself every second
        @Override
        public void handleMessage(Message msg) {
            WorksDetailActivity activity = activityRef.get();
            if (activity != null && msg.what == 1) {
                int currentPosition = activity.player.getCurrentPosition();
                activity.tvVoiceTime.setText(activity.formatTime(activity.duration - currentPosition));
                // Reschedules while the position is below the duration; e.g. duration 125000 and
                // position 3000 shows "02:02" and queues another tick one second later.
                if (currentPosition - activity.duration < 0) {
                    sendEmptyMessageDelayed(1, 1000L);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_works_detail;
    }

    @Override
    public void onBackPressed() {
        // An open share panel is closed first and the activity stays; only a second back press
        // leaves.
        if (clShare.isShown()) {
            clShare.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops only if playing, then releases; nulling the field makes later rewindVoice calls
        // skip the player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses audio and the countdown when the screen leaves the foreground; playback resumes
        // only on a new tap.
        pauseVoice();
    }
}
