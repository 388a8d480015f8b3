/*
 * Drives a course video page: it plays one lesson at a time in a Polyv video view, lists the
 * course's lessons, shows the course introduction and a picture-comment feed, and handles
 * purchase, rating, sharing, per-lesson exercises, downloads and screencasting. initData reads the
 * course id and lesson id from the launching intent and calls loadVideoDetail, whose response
 * fills videoList and picks currentIndex, currentPlId and currentVid. Those fields are shared by
 * almost every handler here: playback, likes, comments, exercise buttons and play-end reports all
 * read them, and switchToVideo is the one place that moves them to another lesson. Download
 * callbacks from the SDK are turned into Messages on the handler, which updates the database, the
 * notification and the list adapter. When a lesson finishes, the handler also drives a five-step
 * countdown that moves to the next lesson.
 */
package com.valrira.primaryhpc.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.ListViewVideoBitrateAdapter;
import com.valrira.primaryhpc.adapter.RecycleVideoIndexAdapter;
import com.valrira.primaryhpc.adapter.RvDiscussWithPicAdapter;
import com.valrira.primaryhpc.adapter.VideoDetailListAdapter;
import com.valrira.primaryhpc.adapter.VpVideoDetailAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.CJKTVideo;
import com.valrira.primaryhpc.bean.ShopCarAddData;
import com.valrira.primaryhpc.bean.SubmitOrderBean;
import com.valrira.primaryhpc.bean.VideoCommentBeanNew;
import com.valrira.primaryhpc.bean.VideoDetailBean;
import com.valrira.primaryhpc.bean.VideoDownloadInfo;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.service.SmallVideoService;
import com.valrira.primaryhpc.sqlite.DBManager;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.FileUtils;
import com.valrira.primaryhpc.utils.MIUIUtils;
import com.valrira.primaryhpc.utils.MediaController;
import com.valrira.primaryhpc.utils.NetworkUtil;
import com.valrira.primaryhpc.utils.PolyvUtils;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.ServiceUtils;
import com.valrira.primaryhpc.utils.ShareUtil;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.ValueStore;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.cast.PolyvScreencastManager;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.utils.eventBus.Event;
import com.valrira.primaryhpc.utils.eventBus.EventBus;
import com.valrira.primaryhpc.utils.eventBus.EventObserver;
import com.valrira.primaryhpc.utils.image.BitmapToBase64;
import com.valrira.primaryhpc.utils.image.ImageCompressUtil;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.PolyvScreencastSearchLayout;
import com.valrira.primaryhpc.view.PolyvScreencastStatusLayout;
import com.valrira.primaryhpc.view.TabLayout.TabLayout;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class VideoDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener,
        RecycleVideoIndexAdapter.OnItemClickListener, MediaController.OnBitRateChangeListener,
        MediaController.OnLikeClickListener, MediaController.OnShareListener,
        VideoDetailListAdapter.OnExerciseClickListener, VideoDetailListAdapter.OnDownloadClickListener,
        VideoDetailListAdapter.OnItemClickListener,
        EventObserver<Boolean>,
        PolyvScreencastSearchLayout.OnScreenCastVideoFinishListener,
        VideoDetailListAdapter.OnItemScreenCastClickListener {
    /**
     * Share body text. showShareDialog passes it unchanged to every share target, so a change here
     * affects each target at once.
     */
    private static final String SHARE_TEXT="我正在#小学硬笔书法#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？";
    /**
     * The course id cid is appended to this prefix to build the shared link. For example, a cid of
     * 42 yields the prefix followed by "42".
     */
    private static final String SHARE_URL_PREFIX="http://mobile.example/#video?cid=";
    @BindView(R.id.ll_container)
    public RelativeLayout llContainer;
    @BindView(R.id.iv_replay)
    public ImageView ivReplay;
    @BindView(R.id.ll_replay)
    public LinearLayout llReplay;
    @BindView(R.id.ll_do_exercise)
    public LinearLayout llDoExercise;
    /**
     * Holds either the "next lesson in N seconds" countdown text or the end-of-course message.
     * onCompletion and nextVideoRunnable write it.
     */
    @BindView(R.id.tv_waite_time)
    public TextView tvWaiteTime;
    /**
     * Overlay shown after a lesson completes. It holds the replay, exercise and countdown views
     * and is hidden again by playVideo's setup and by switchToVideo.
     */
    @BindView(R.id.ll_video_container)
    public LinearLayout llVideoContainer;
    @BindView(R.id.btn_addcart)
    public Button btnAddcart;
    @BindView(R.id.fl_to_buy_container)
    public FrameLayout flToBuyContainer;
    /**
     * Strike-through line drawn over the original price. loadVideoDetail sizes its width to
     * llYpriceContainer plus 2 px.
     */
    @BindView(R.id.tv_old_price_line)
    public TextView tvOldPriceLine;
    @BindView(R.id.ll_price_container)
    public LinearLayout llPriceContainer;
    @BindView(R.id.ll_yprice_container)
    public LinearLayout llYpriceContainer;
    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(R.id.ll_share)
    public LinearLayout llShare;
    @BindView(R.id.tl_tab)
    public TabLayout tlTab;
    @BindView(R.id.vp_container)
    public ViewPager vpContainer;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.rl_next_video)
    public RelativeLayout rlNextVideo;
    @BindView(R.id.fl_danmu)
    public FrameLayout flDanmu;
    /**
     * Feedback panel for swipe gestures. tvType names the adjustment (seek, brightness or volume)
     * and tvValue shows the current value.
     */
    @BindView(R.id.layout_change)
    public LinearLayout layoutChange;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_value)
    public TextView tvValue;
    /**
     * Passed to the video view as its buffering indicator in initVideoPlayer.
     */
    @BindView(R.id.layout_progress)
    public LinearLayout layoutProgress;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    /**
     * Buy and add-to-cart bar. It is visible only for unbought courses and is hidden in landscape
     * by changeToLandscape.
     */
    @BindView(R.id.layout_btn)
    public LinearLayout layoutBtn;
    @BindView(R.id.layout_video)
    public RelativeLayout layoutVideo;
    @BindView(R.id.videoview)
    public PolyvVideoView videoview;
    @BindView(R.id.polyv_player_media_controller)
    public MediaController mediaController;
    /**
     * Created in initView from the inflated introduction and lesson-list pages. Views in the pager
     * pages are reached through these holders, not through the activity's own bindings.
     */
    public CourseIntroHolder courseIntroHolder;
    public VideoListHolder videoListHolder;
    @BindView(R.id.image_logo)
    public ImageView imageLogo;
    @BindView(R.id.tv_video_name)
    public TextView tvVideoName;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_to_invite)
    public ImageView ivToInvite;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.tv_do_video_exercise)
    public TextView tvDoVideoExercise;
    @BindView(R.id.tv_video_share)
    public TextView tvVideoShare;
    @BindView(R.id.ll_rootview)
    public RelativeLayout rootView;
    /**
     * Set in initView. Callers null-check it before hiding the keyboard.
     */
    public InputMethodManager inputMethodManager = null;

    /**
     * Request code for the settings screen opened from playVideo's mobile-data prompt.
     * onActivityResult retries playVideo with currentPlId when this code comes back.
     */
    private static final int REQUEST_SETTINGS_PLAY = 38;
    /**
     * Request code for the settings screen opened from a download prompt. On return,
     * onActivityResult restarts the download only if CARD_NET_SWITCH is now on.
     */
    private static final int REQUEST_SETTINGS_DOWNLOAD = 39;
    private String subjectId;
    /**
     * Replaced in initData by the "module_id" extra, which is null if the bundle lacks it. The
     * value is echoed back in every VIDEO_INFO_CHANGE_RESULT_CODE result intent.
     */
    private String moduleId = "-1";
    private String courseTitle;
    private String coverUrl;
    private String videoTitle;
    private String videoImg;
    // 初始化练习状态为没有
    private int exerciseState = -1;
    private CanRefreshLayout refreshLayout;
    private RecyclerView discussRecycler;
    /**
     * Lesson id from the launching intent. It is sent with every detail request and, for bought
     * courses, used to find the starting index in videoList.
     */
    private String intentVid;
    private String cid;
    /**
     * Stays "-1" until loadVideoDetail picks a lesson. It is parsed with Integer.parseInt for
     * comment, exercise and like requests, so it must hold digits by the time those run.
     */
    private String currentVid = "-1";
    private int currentIndex;//当前正在播放第几集
    private int currentOrientation;//当前方向
    private int screenWidth;//当前屏幕宽度
    private int videoHeight;//视频高度
    private int screenHeight;//当前屏幕长度
    /**
     * Fixed at 16:9 in initVideoPlayer. Together with screenWidth it fixes the portrait player
     * height.
     */
    private float aspectRatio;//视频比例
    private CjktRefreshView refreshHeader;
    private boolean isFullscreen = false;// 是否全屏
    /**
     * Set from the detail response (is_buy == 1). It gates downloads, exercises, likes, play-end
     * reports and the comment input.
     */
    private boolean isBought;
    private DBManager dbManager;//下载管理器
    /**
     * Read from PolyvSDKClient in initData and stored in every VideoDownloadInfo. The download
     * paths check it for null before starting.
     */
    private String downloadDir;
    private AlertDialog exerciseDoneDialog;
    private AlertDialog shareDialog;
    private boolean isInCart;
    private boolean isNetworkChanged = false;
    /**
     * Exercise counts for the whole-course exercise footer, taken from the detail response. The
     * footer opens the online exercise while exerciseDone < exerciseTotal, otherwise the review
     * alert.
     */
    private int exerciseDone;
    private int exerciseTotal;
    private String exerciseId;
    private FrameLayout noDiscussContainer;
    /**
     * When true, onBackPressed sets result code 1. Both a successful comment and a successful
     * add-to-cart set it.
     */
    private boolean isCommentPosted = false;
    /**
     * Playback start in epoch seconds. onPrepared and onResume set it, and reportPlayEnd zeroes it
     * after sending a report.
     */
    private long playStartTime;//播放开始时间
    private RecyclerView videoIndexRecyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * 0 means no drag is in progress. The first callback of a swipe seeds it from the current
     * position, and the end of the swipe resets it to 0.
     */
    private int seekPosition = 0;// 手势拖动的目标位置
    private int defaultHeight = 291;
    /**
     * Computed in initData as one third of the screen height, e.g. 640 px on a 1920 px screen. The
     * layout listener compares the covered height against it to decide whether the keyboard is up.
     */
    private int popupOffset;// 判断软键盘弹出的高度阈值
    private RvDiscussWithPicAdapter discussAdapter;
    private List<VideoDetailBean.VideosBean> videoList;
    private VideoDetailListAdapter videoListAdapter;
    private List<VideoCommentBeanNew.DataBean> commentList;
    /**
     * Lesson chosen for download, as its pl id and its list position. They are set before
     * PolyvVideoVO.loadVideo is called and read later by showBitrateDialog and by onActivityResult
     * when a download resumes after settings.
     */
    private String downloadPlId;
    private int downloadIndex;
    private List<View> pageViews;
    private VpVideoDetailAdapter pagerAdapter;
    /**
     * True while every lesson is being queued. In this mode videoLoadedCallback skips the bitrate
     * dialog, restarts rather than stops running downloaders, and the handler suppresses the
     * per-lesson success notification.
     */
    private boolean isDownloadingAll = false;
    /**
     * One-shot flag that makes the next onPrepared skip the seek to the last watched position.
     * onPrepared clears it.
     */
    private boolean isBitRateSwitched = false;
    private boolean isAutoPaused = false;
    private LinearLayout inputLayout;
    private EditText discussInput;
    private boolean isKeyboardShown;
    private Button sendCommentButton;
    private ImageView picCommentButton;
    private RelativeLayout selectedPicLayout;
    private ImageView selectedPicView;
    /**
     * Picture attached to the next comment and its Base64 form. The send button only submits when
     * commentPicBase64 is non-empty.
     */
    private Bitmap commentBitmap;
    private ImageView selectedPicClose;
    private String commentPicBase64;
    /**
     * Rating sent by the evaluation dialog. It is set to 1–5 by tapping a star and stays 3 if the
     * user confirms without tapping.
     */
    private int evaluateStar=3;
    /**
     * Comment paging: pages start at 1 and are 20 items long. Any reload that replaces the list
     * resets pageNum to 1 first.
     */
    private int pageNum=1;
    private int pageSize=20;
    /**
     * Message codes used by bindDownloadProgress and handled by handler.
     */
    private static final int STATE_PROGRESS=1;
    private static final int STATE_FINISHED=2;
    private static final int STATE_FAILED=3;
    /**
     * Shared download notification objects. Each new download rebuilds them, and handleMessage
     * updates whichever set was built last, so progress for different lessons is drawn into the
     * same RemoteViews under different notification ids.
     */
    private NotificationManager notificationManager;
    private RemoteViews notificationView;
    private Notification downloadNotification;
    private PendingIntent downloadPendingIntent;
    private boolean isSmallVideoShown = false;
    private NetWorkStateChangeReceiver networkReceiver;
    /**
     * Landscape direction last sensed by orientationListener. It starts at 0, the value of
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so changeToLandscape uses normal landscape until
     * the sensor reports otherwise.
     */
    private int landscapeOrientation;//系统支持的横屏方向
    private OrientationEventListener orientationListener;//监听屏幕方向
    private String currentPlId;
    private String cropDir;//剪裁文件存放目录
    private String cropFilePath;//剪裁后文件路径
    /**
     * Set before switching lessons for a screencast. The next onPrepared then calls doPauseResume
     * to start the new lesson and clears the flag.
     */
    private boolean isScreencastSwitching = false;
    private PolyvScreencastManager screencastManager; // 投屏助手
    private ImageView screencastButton;  // 竖屏投屏按钮
    private ImageView screencastButtonLand;// 横屏投屏按钮
    private PolyvScreencastSearchLayout screencastSearchLayout; //竖屏搜索界面
    private PolyvScreencastSearchLayout screencastSearchLandLayout; // 横屏搜索界面
    private PolyvScreencastStatusLayout screencastStatusLayout; // 投屏状态界面
    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity.
     * Download callbacks post to it so that database, notification and adapter updates all run in
     * handleMessage, and nextVideoRunnable is also scheduled on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STATE_PROGRESS:
                    long current = msg.getData().getLong("current");
                    long total = msg.getData().getLong("total");
                    // Integer percentage of bytes received. For example, current 25,000,000 and
                    // total 100,000,000 give (25,000,000 × 100) / 100,000,000 = 25.
                    int percent = (int) ((current * 100) / total);
                    int bitrate = msg.getData().getInt("bitrate");
                    String vid = msg.getData().getString("vid");
                    // The "pl_id" entry carries info.getVid(). Because every VideoDownloadInfo
                    // here is built with the pl id as its first argument, progress rows are keyed
                    // by pl id and bitrate.
                    dbManager.updatePercent(msg.getData().getString("pl_id"), bitrate, percent);
                    String title = msg.getData().getString("title");

                    notificationView.setTextViewText(R.id.tv_title, title);
                    notificationView.setTextViewText(R.id.tv_percent, percent + "%");
                    // RemoteViews takes int progress, so the long byte counts are narrowed here.
                    // Values above Integer.MAX_VALUE would wrap.
                    notificationView.setProgressBar(R.id.notificationProgress, (int) total, (int) current, false);
                    // The numeric lesson vid is the notification id, so each lesson keeps one
                    // notification that later updates replace. Integer.parseInt throws if the vid
                    // is not numeric.
                    notificationManager.notify(Integer.parseInt(vid), downloadNotification);
                    break;
                case STATE_FINISHED:
                    VideoDownloadInfo info = (VideoDownloadInfo) msg.obj;
                    //下载成功, 删除正在下载数据库数据 存入下载完成数据库
                    dbManager.updatePercent(info.getVid(), info.getBitrate(), 100);
                    dbManager.deleteDownloadingFile(info.getVid());
                    if (!dbManager.isAddDownloadfinish(info.getVid())) {
                        dbManager.addDownloadfinishFile(info);
                    }

                    // In download-all mode no per-lesson success notification is posted, so the
                    // notification keeps the last progress value drawn.
                    if (!isDownloadingAll) {
                        notificationView.setTextViewText(R.id.tv_title, "视频下载成功");
                        notificationView.setTextViewText(R.id.tv_percent, "100%");
                        notificationView.setProgressBar(R.id.notificationProgress, 100, 100, false);
                        notificationManager.notify(Integer.parseInt(msg.getData().getString("vid")), downloadNotification);
                    }
                    // Redraws the lesson list so the item's download state reflects the database
                    // change.
                    videoListAdapter.notifyDataSetChanged();
                    break;

                // Only the notification is changed on failure; the downloading row stays in the
                // database.
                case STATE_FAILED:
                    notificationView.setTextViewText(R.id.tv_title, "视频下载失败");
                    notificationView.setTextViewText(R.id.tv_percent, "0%");
                    notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
                    notificationManager.notify(Integer.parseInt(msg.getData().getString("vid")), downloadNotification);
                    break;
                default:
            }
        }

    };
    private int countdown;
    /**
     * Countdown to the next lesson. onCompletion sets countdown to 5 and posts this runnable after
     * 1 s; each run decrements and reschedules itself. Runs at 1 s to 5 s show 4, 3, 2, 1 and 0,
     * and the run at 6 s sees -1 and switches. Dialogs and exercise screens stop it with
     * removeCallbacks and restart it with handler.post when countdown is still between 1 and 5.
     */
    private Runnable nextVideoRunnable = new Runnable() {

        @Override
        public void run() {
            countdown--;
            if (countdown >= 0) {
                String waitText = String.format(VideoDetailActivity.this.getString(R.string.wait_for_next_video), countdown);
                SpannableString span = new SpannableString(waitText);
                // Colours the first two characters of the formatted wait text in the theme colour.
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_color)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvWaiteTime.setText(span);
                handler.postDelayed(this, 1000);
            } else {
                // onCompletion starts the countdown only when the current lesson is not the last,
                // so currentIndex + 1 is a valid index here.
                videoListAdapter.setSelectionId(currentIndex + 1);
                switchToVideo(currentIndex + 1, false);
            }

        }
    };
    /**
     * Callback for PolyvVideoVO.loadVideo, used by both single and download-all flows. It does
     * nothing for a null result or for a lesson already in the finished table. Otherwise it
     * resumes, stops or restarts an existing download, or starts a new one.
     */
    public Video.OnVideoLoaded videoLoadedCallback = new Video.OnVideoLoaded() {
        @Override
        public void onloaded(final Video v) {
            if (v == null) {
                return;
            }
            // 若未下载，显示可选码率的对话框
            String bitrates[] = BitRateEnum.getBitRateNameArray(v.getDfNum());
            List<CJKTVideo> bitratelist = new ArrayList<CJKTVideo>(); // 将码率名称放在bitratelist当中
            for (int ii = 0; ii < bitrates.length; ii++) {
                CJKTVideo cjktvideo = new CJKTVideo();
                cjktvideo.title = bitrates[ii];
                bitratelist.add(cjktvideo);
            }
            // 查看该视频是否已下载
            String vid = v.getVid();
            // v.getVid() is the Polyv pl id, which is also the key used by the download tables.
            if (!dbManager.isAddDownloadfinish(vid)) {
                if (dbManager.isAddDownloading(vid)) {//点击了正在下载的视频
                    VideoDownloadInfo info = dbManager.getDownloadingFile(vid);
                    // 在内存中寻找Downloader
                    PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
                    // If no downloader is held in memory for this pl id and bitrate, the download
                    // is started again with the bitrate stored in the downloading row.
                    if (downloader == null || dbManager == null) {
                        startDownloadVideo(v, info.getBitrate());
                    } else {
                        // A tap on a running download stops it, which makes the list item a
                        // start/stop toggle. In download-all mode the downloader is restarted
                        // instead of stopped.
                        if (downloader.isDownloading() && !isDownloadingAll) {//正在下载 ，取消下载
                            downloader.stop();
                            videoListAdapter.notifyDataSetChanged();
                        } else {
                            startDownloadVideo(v, info.getBitrate());
                        }
                    }

                } else { //点击了未下载的视频
                    if (isDownloadingAll) {
                        // Download-all uses bitrates.length as the bitrate, i.e. the highest entry
                        // the name array offers. For example, three bitrate names give bitrate 3.
                        startDownloadVideo(v, bitrates.length);
                    } else {
                        // 显示选择码率的对话框
                        showBitrateDialog(v, bitratelist);
                    }
                }
            }

        }
    };

    /**
     * Shows a single-choice list of bitrates. The chosen one becomes the download bitrate for the
     * lesson at downloadIndex, which is registered in the downloading table and started with
     * progress bound to handler and a notification shown.
     */
    private void showBitrateDialog(final Video v, List<CJKTVideo> bitratelist) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        Window window = alertDialog.getWindow();
        // The dialog is shown before setContentView, so the custom layout replaces the content
        // that AlertDialog installs when it is shown.
        alertDialog.show();
        window.setContentView(R.layout.alertdialog_singlechoice);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dialog width is 80 % of the display width, e.g. 864 px on a 1080 px display.
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
        ListView listview = (ListView) window.findViewById(R.id.list_bitrate);
        ListViewVideoBitrateAdapter listviewadapter = new ListViewVideoBitrateAdapter(mContext, bitratelist);
        listview.setAdapter(listviewadapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // List positions are zero-based and bitrates one-based, so the first row requests
                // bitrate 1.
                int bitrate = position + 1;
                // 将我们的video变成可下载的格式
                VideoDownloadInfo info = new VideoDownloadInfo(
                        downloadPlId,
                        v.getDuration(),
                        v.getFileSize(bitrate),
                        videoList.get(downloadIndex).getQuestion_num() == null ? 0 : Integer.parseInt(videoList.get(downloadIndex).getQuestion_num()),
                        bitrate,
                        downloadDir,
                        "",
                        videoList.get(downloadIndex).getDateline());
                info.setTitle(videoList.get(downloadIndex).getTitle());
                if (!dbManager.isAddDownloading(v.getVid())) {
                    dbManager.addDownloadingFile(info);
                }
                // The manager hands out one downloader per pl id and bitrate pair, and the same
                // lookup in videoLoadedCallback finds it again on a later tap.
                PolyvDownloader downloader = PolyvDownloaderManager
                        .getPolyvDownloader(videoList.get(downloadIndex).getPl_id(),
                                bitrate);
                // The progress listener is attached before start() so the first progress callbacks
                // already reach handler.
                bindDownloadProgress(downloader, info, videoList.get(downloadIndex).getVid());
                downloader.start();
                videoListAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                //调用系统通知
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Intent intent = new Intent(mContext, DownloadListActivity.class);
                downloadPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
                downloadNotification = new Notification();
                downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationView = new RemoteViews(
                        getPackageName(), R.layout.notification_layout);
                downloadNotification.contentView = notificationView;
                downloadNotification.tickerText = "正在下载";
                downloadNotification.icon = R.mipmap.icon_logo;
                downloadNotification.contentIntent = downloadPendingIntent;
                notificationView.setTextViewText(R.id.tv_title, videoList.get(downloadIndex).getTitle());
                notificationView.setTextViewText(R.id.tv_percent, "0%");
                notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
                notificationManager.notify(Integer.parseInt(videoList.get(downloadIndex).getVid()), downloadNotification);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Posts a comment for currentVid. The literal "1" is passed through as the service's last
     * argument. On error the send button is re-enabled. On success the picture preview and input
     * are cleared, the keyboard is hidden, and page 1 of the comments is reloaded.
     */
    private void submitComment(String content, String picBase64) {
        showLoadWindow("正在提交");
        mAPIService.submitVideoComment(Integer.parseInt(currentVid), content, picBase64, "1")
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        hideLoadWindow();
                        sendCommentButton.setEnabled(true);
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                        if (selectedPicLayout.getVisibility() == View.VISIBLE) {
                            selectedPicLayout.setVisibility(View.GONE);
                        }
                        discussInput.clearFocus();
                        pageNum = 1;
                        loadComments(Integer.parseInt(currentVid));
                        discussInput.setText("");
                        discussInput.clearFocus();
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(discussInput.getWindowToken(), 0);
                        }
                        // The button stays disabled until a new picture is attached;
                        // handleCropResult re-enables it.
                        sendCommentButton.setEnabled(false);
                        Toast.makeText(mContext, "评论发表成功！", Toast.LENGTH_SHORT).show();
                        isCommentPosted = true;
                        // Reset so the next send has no picture until one is chosen again.
                        commentPicBase64 = "";
                        hideLoadWindow();
                    }
                });
    }

    /**
     * Adds the course to the shopping cart. The second argument 0 is passed through unchanged. On
     * success the cart button switches to opening the cart.
     */
    private void addToCart(String cid) {
        mAPIService.postAddShopCar(cid, 0).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> body) {
                Toast.makeText(mContext, "课程已成功加入购物车", Toast.LENGTH_SHORT).show();
                isInCart=true;
                btnAddcart.setText("前往购物车");
                // Also marks the page as changed, so onBackPressed returns result code 1 after an
                // add-to-cart.
                isCommentPosted=true;
            }
        });
    }

    /**
     * Creates an order for the course with two empty strings as the remaining parameters. On
     * success it opens ConfirmOrderActivity with the new order id as the string extra "id".
     */
    private void submitOrder(String cid) {
        mAPIService.postSubmitOrder(cid,"","")
                .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> body) {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",String.valueOf(body.getData().getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Both downloads and the image picker run through this storage-permission check. The generated
     * dispatcher calls downloadWithPermission once permission is granted, shows
     * showStorageRationale when a rationale is needed, and calls showStorageDeniedDialog after a
     * permanent denial.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkDownloadPermission(int position, boolean isDownloadAll, boolean isOpenPhoto) {
        VideoDetailActivityPermissionsDispatcher.downloadWithPermissionWithPermissionCheck(this, position, isDownloadAll, isOpenPhoto);
    }

    /**
     * Queues every lesson of a bought course. With value 1 from GetNetype, or with the mobile-data
     * switch on, it requests metadata for each lesson; value -1 shows a no-network toast;
     * otherwise it offers the settings screen. isDownloadingAll stays true so the settings return
     * path calls downloadAll again.
     */
    private void downloadAll() {
        isDownloadingAll = true;
        if (isBought) {
            if (downloadDir != null) {
                // -1 means no connection. Value 1 is the only type that downloads without checking
                // CARD_NET_SWITCH.
                int netWorkType = NetworkUtil.GetNetype(mContext);
                boolean cardNetSwitch = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
                if (netWorkType == -1) {
                    Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                } else if (netWorkType == 1) {
                    Toast.makeText(mContext, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                    // Requests are issued in a loop and answered later, so downloadPlId and
                    // downloadIndex hold the last lesson by the time callbacks run. In
                    // download-all mode the callback goes through startDownloadVideo, which finds
                    // each lesson by the pl id of the loaded Video rather than by downloadIndex.
                    for (int i = 0; i < videoList.size(); i++) {
                        downloadPlId = videoList.get(i).getPl_id();
                        downloadIndex = i;
                        PolyvVideoVO.loadVideo(downloadPlId, videoLoadedCallback);
                    }
                } else if (cardNetSwitch) {
                    Toast.makeText(mContext, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < videoList.size(); i++) {
                        downloadPlId = videoList.get(i).getPl_id();
                        downloadIndex = i;
                        PolyvVideoVO.loadVideo(downloadPlId, videoLoadedCallback);
                    }
                } else {
                    new MyDailogBuilder(mContext)
                            .setTitle("提示")
                            .setContent("当前无wifi，是否允许用流量下载")
                            .addCancelBtn()
                            .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                @Override
                                public void confirmBtnOnClick(AlertDialog dialog) {
                                    Intent setting = new Intent(mContext, SettingActivity.class);
                                    // Returning from settings re-checks CARD_NET_SWITCH in
                                    // onActivityResult and starts downloading the whole list
                                    // again.
                                    startActivityForResult(setting, REQUEST_SETTINGS_DOWNLOAD);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            } else {
                Toast.makeText(mContext,
                        "未检测到可用的下载路径，请到设置中心设置正确的下载路径",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext,
                    "您尚未购买此课程，暂不能进行下载",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上报播放结束
     */
    private void reportPlayEnd(final String vid, long pos, int duration, int playLength) {
        if (isBought) {
            mAPIService.postPlayEnd(vid, "" + duration, "" + pos, playLength)
                    .enqueue(new HttpCallback<BaseResponse>() {
                        @Override
                        public void onError(int code, String errorMsg) {
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                        }
                    });
            // A play is reported once: until the next video renders, a report carries start time 0.
            playStartTime = 0;
        }
    }

    /**
     * Loads one page of picture comments for a lesson, with 0 as the second parameter. Page 1
     * replaces commentList and later pages append to it. On error the list is cleared and the
     * empty placeholder shown, whatever the page.
     */
    private void loadComments(int vid) {
        mAPIService.getVideoCommentData(vid, 0, pageNum, pageSize)
                .enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        refreshLayout.refreshComplete();
                        noDiscussContainer.setVisibility(View.VISIBLE);
                        commentList.clear();
                        // Page index 2 is the comment page, the third view added to pageViews in
                        // initView.
                        pagerAdapter.setPageTitle(mContext,tlTab,2,"书法晒图");
                        discussAdapter.notifyDataSetChanged();
                        hideLoadWindow();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> body) {
                        // A null data list leaves the placeholder as it was and only re-sends the
                        // current list to the adapter.
                        if (pageNum == 1) {
                            commentList.clear();
                        }
                        List<VideoCommentBeanNew.DataBean> commentData =
                                body.getData().getData();
                        pagerAdapter.setPageTitle(mContext,tlTab,2,"书法晒图");
                        if (commentData != null) {
                            noDiscussContainer.setVisibility(View.GONE);
                            commentList.addAll(commentData);
                        }
                        discussAdapter.setIsBuy(isBought);
                        discussAdapter.upData(commentList);
                        refreshLayout.refreshComplete();
                        hideLoadWindow();
                    }
                });
    }

    /**
     * First load of the course. It appends to the empty videoList created in initView, sets
     * purchase state and the starting lesson, binds the introduction, episode counts, the exercise
     * footer and the buy bar, and then loads comments for currentVid. The chosen lesson is only
     * prepared, not played, until tvPlay is tapped.
     */
    private void loadVideoDetail() {
        showLoadWindow("正在加载中...");
        mAPIService.getVideoDeatailData(cid, intentVid).
                enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        hideLoadWindow();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> body) {
                        final VideoDetailBean videoDetailBean = body.getData();
                        //设置视频列表
                        videoList.addAll(videoDetailBean.getVideos());
                        //课程标题，用于分享
                        courseTitle = videoDetailBean.getTitle();
                        //封面图，用于分享
                        coverUrl = videoDetailBean.getPic_url();
                        int isBuy = videoDetailBean.getIs_buy();
                        if (isBuy == 1) {
                            // Bought courses open on the lesson-list tab (page 1).
                            vpContainer.setCurrentItem(1);
                            isBought = true;
                            //根据传入的vid查找当前视频的位置
                            if (!TextUtils.isEmpty(intentVid)) {
                                int size = videoList == null ? 0 : videoList.size();
                                for (int i = 0; i < size; i++) {
                                    VideoDetailBean.VideosBean videosBean = videoList.get(i);
                                    if (videosBean.getDateline() == null) {
                                        videosBean.setDateline("");
                                    }
                                    if (intentVid.equals(videosBean.getVid())) {
                                        currentIndex = i;
                                    }
                                }
                            } else {
                                // last_study from the server is used directly as a list index.
                                currentIndex = videoDetailBean.getLast_study();
                            }
                        } else {
                            isBought = false;
                            currentIndex=0;
                        }
                        //绑定课程基本信息
                        bindCourseIntro(videoDetailBean, isBuy);
                        int num, totalNum;
                        //设置集数显示
                        if (videoDetailBean.getVideo_num() == null) {
                            num = 0;
                        } else {
                            num = Integer.parseInt(videoDetailBean.getVideo_num());
                        }

                        if (videoDetailBean.getTotal_video_num() == null) {
                            totalNum = 0;
                        } else {
                            totalNum = Integer.parseInt(videoDetailBean.getTotal_video_num());
                        }


                        // Shown count is the smaller of the two numbers and the status compares it
                        // with the larger. For example, video_num 8 and total 12 show "8集" with
                        // the updating label, while 12 and 12 show the fully updated label.
                        int shownNum = totalNum > num ? num : totalNum;
                        int maxNum = totalNum > num ? totalNum : num;
                        videoListHolder.tvEp.setText(shownNum + "集");
                        videoListHolder.tvUpdateStatus.setText(shownNum < maxNum ? "（更新中）" : "（已全部更新）");
                        // 如果隐藏了，重新显示
                        if (tvVideoName.getVisibility() == View.GONE) {
                            tvVideoName.setVisibility(View.VISIBLE);
                        }


                        if (tvPlay.getVisibility() == View.GONE) {
                            tvPlay.setVisibility(View.VISIBLE);
                        }
                        // Resets the player overlay to its before-play state: the lesson name and
                        // play button are visible and the completion panel is hidden.
                        llVideoContainer.setVisibility(View.GONE);
                        tvWaiteTime.setVisibility(View.GONE);
                        rlNextVideo.setVisibility(View.VISIBLE);
                        //绑定练习数据
                        if (videoDetailBean.getExercise() != null) {
                            View exerciseView = LayoutInflater.from(mContext).inflate(R.layout.video_all_exercise_layout, null);
                            FrameLayout exerciseContainer = (FrameLayout) exerciseView.findViewById(R.id.fl_container);
                            exerciseContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isBought) {
                                        if (exerciseDone < exerciseTotal) {
                                            // Stops the next-lesson countdown before leaving for
                                            // the exercise screen. onActivityResult restarts it if
                                            // it was mid-count.
                                            handler.removeCallbacks(nextVideoRunnable);
                                            Intent intentExercise = new Intent(mContext, ExerciseOnlineActivity.class);
                                            Bundle bundleExercise = new Bundle();
                                            bundleExercise.putInt("vid", Integer.parseInt(exerciseId));
                                            bundleExercise.putString("from", "课程");
                                            intentExercise.putExtras(bundleExercise);
                                            startActivityForResult(intentExercise, ConstantData.EXERCISE_ONLINE_REQUEST_CODE);
                                        } else {
                                            showExerciseDoneAlert(exerciseId);
                                        }
                                    } else {
                                        Toast.makeText(mContext, "您尚未购买此课程，不能进行综合练习", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            exerciseId = videoDetailBean.getExercise().getId();
                            if(exerciseId!=null){
                                if (videoDetailBean.getExercise().getQ_num() != null) {
                                    exerciseTotal = Integer.parseInt(videoDetailBean.getExercise().getQ_num());
                                } else {
                                    exerciseTotal = 0;
                                }

                                if (videoDetailBean.getExercise().getDoX() != null) {
                                    exerciseDone = Integer.parseInt(videoDetailBean.getExercise().getDoX());
                                } else {
                                    exerciseDone = 0;
                                }
                                // Added only here; refreshVideoList updates the counts but never
                                // adds another footer.
                                videoListHolder.lvVideo.addFooterView(exerciseView);
                            }

                        }
                        videoListAdapter.setIsBuy(isBought);
                        if (isBought) { //已购
                            // 显示评论输入框
                            inputLayout.setVisibility(View.VISIBLE);
                            layoutBtn.setVisibility(View.GONE);
                            // 绑定播放器的状态
                            VideoDetailBean.VideosBean videosBean = videoList.get(currentIndex);
                            videoTitle = videosBean.getTitle();
                            tvVideoName.setText("即将播放 : " + videoTitle);
                            currentPlId = videosBean.getPl_id();
                            currentVid = videosBean.getVid();
                            videoImg=videosBean.getImg();
                            videoListAdapter.setSelectionId(currentIndex);
                            // Enables liking and seeds the liked state and count shown by the
                            // controller.
                            mediaController.setCanLikeVideo(isBought
                                    , videosBean.getLiked() == 1
                                    , videosBean.getLike());

                        } else { //未购
                            inputLayout.setVisibility(View.GONE);
                            //更新播放列表
                            videoListAdapter.notifyDataSetChanged();
                            MobclickAgent.onEvent(mContext,"videodetail_nobuy");
                            layoutBtn.setVisibility(View.VISIBLE);
                            // in_cart 0 means not in the cart. Any other value switches the button
                            // to the go-to-cart label.
                            if (videoDetailBean.getIn_cart() == 0) {
                                isInCart = false;
                            } else {
                                isInCart = true;
                                btnAddcart.setText("前往购物车");
                            }
                            tvNowPrice.setText(videoDetailBean.getMprice());
                            tvOldPrice.setText(videoDetailBean.getY_mprice());
                            tvOldPriceLine.setWidth(StringUtils.getViewWidth(llYpriceContainer) + 2);

                            // 试看视频的播放
                            if (videoDetailBean.getTry_video() != null) {
                                currentPlId = videoDetailBean.getTry_video().getPl_id();
                            }
                            videoTitle = videoDetailBean.getTitle();
                            tvVideoName.setText("即将播放 : 预览视频");
                            videoImg=videoList.get(0).getImg();
                            // 不能喜欢
                            mediaController.setCanLikeVideo(isBought, false, "0");
                            // Comments and likes still use the first lesson's vid even though the
                            // trial video is what plays.
                            currentVid = videoList.get(0).getVid();
                        }

                        pageNum = 1;
                        loadComments(Integer.parseInt(currentVid));
                        hideLoadWindow();

                    }
                });

    }

    private void setVideoListInit() {

    }

    /**
     * Downloads one lesson, or delegates to downloadAll. downloadPlId and downloadIndex are set
     * before the network check so that a return from settings can resume with them. Like
     * downloadAll, it checks the purchase flag first and the download directory second.
     */
    private void downloadVideo(int position, boolean isDownloadAll) {
        isDownloadingAll = isDownloadAll;
        if (isBought) {
            if (isDownloadAll) {
                downloadAll();
            } else if (downloadDir != null) {
                int netWorkType = NetworkUtil.GetNetype(mContext);
                boolean cardNetSwitch = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
                downloadPlId = videoList.get(position).getPl_id();
                downloadIndex = position;
                if (netWorkType == -1) {
                    Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                } else if (netWorkType == 1) {
                    // On connection type 1 the lesson is loaded with no data-usage notice.
                    PolyvVideoVO.loadVideo(downloadPlId, videoLoadedCallback);

                } else if (cardNetSwitch) {
                    PolyvVideoVO.loadVideo(downloadPlId, videoLoadedCallback);
                    Toast.makeText(mContext, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                } else {
                    new MyDailogBuilder(mContext)
                            .setTitle("提示")
                            .setContent("当前无wifi，是否允许用流量下载")
                            .addCancelBtn()
                            .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                @Override
                                public void confirmBtnOnClick(AlertDialog dialog) {
                                    Intent setting = new Intent(mContext, SettingActivity.class);
                                    startActivityForResult(setting, REQUEST_SETTINGS_DOWNLOAD);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            } else {
                Toast.makeText(mContext,
                        "未检测到可用的下载路径，请到设置中心设置正确的下载路径",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext,
                    "您尚未购买此课程，暂不能进行下载",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sizes the portrait player to full width at 16:9 and wires the controller's share, bitrate
     * and like callbacks to this activity. For example, a width of 1080 px gives ceil(1080 /
     * 1.7778) = 608 px of height.
     */
    @SuppressLint("NewApi")
    private void initVideoPlayer() {
        // 屏幕的宽的px
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight=point.y;
        aspectRatio = 16 / 9f;
        // 设置视频的宽高
        videoHeight = (int) Math.ceil((float) screenWidth / aspectRatio);
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
                videoHeight));
        // Shows layoutProgress while the player buffers.
        videoview.setMediaBufferingIndicator(layoutProgress);

        // 不显示弹幕
        mediaController.setCanShowDanmu(false);
        // 设置分享事件监听
        mediaController.setOnShareListener(this);
        // 设置码率改变事件监听
        mediaController.setOnBitRateChangeListener(this);
        // 设置点赞事件监听
        mediaController.setOnLikeClickListener(this);
        videoview.setNeedGestureDetector(true);
        videoview.setMediaController(mediaController);
        // 开启预加载
        videoview.setOpenPreload(true, 2);
        // 播放完自动继续
        videoview.setAutoContinue(true);
    }

    /**
     * Starts playback of a pl id, choosing the bitrate by connection. Type 1 uses
     * PolyvBitRate.ziDong with no prompt; with the mobile-data switch on it uses
     * PolyvBitRate.liuChang and shows a toast; otherwise it asks first. Without a connection it
     * only shows a toast. Any running next-lesson countdown is cancelled first.
     */
    private void playVideo(String video_plid) {
        handler.removeCallbacks(nextVideoRunnable);

        int netWorkType = NetworkUtil.GetNetype(mContext);
        boolean cardNetSwitch = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
        if (netWorkType == -1) {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
        } else if (netWorkType == 1) {
            if (tvVideoName.getVisibility() == View.VISIBLE) {
                tvVideoName.setVisibility(View.GONE);
            }
            if (tvPlay.getVisibility() == View.VISIBLE) {
                tvPlay.setVisibility(View.GONE);
            }
            // Hiding the pre-play overlay before setVid keeps the name and play button off the
            // video while it loads.
            rlNextVideo.setVisibility(View.GONE);
            videoview.setVid(video_plid, PolyvBitRate.ziDong.getNum());
        } else if (cardNetSwitch) {
            if (tvVideoName.getVisibility() == View.VISIBLE) {
                tvVideoName.setVisibility(View.GONE);
            }
            if (tvPlay.getVisibility() == View.VISIBLE) {
                tvPlay.setVisibility(View.GONE);
            }
            rlNextVideo.setVisibility(View.GONE);
            videoview.setVid(video_plid, PolyvBitRate.liuChang.getNum());
            Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
        } else {
            new MyDailogBuilder(mContext)
                    .setTitle("提示")
                    .setContent("当前无wifi，是否允许用流量播放")
                    .addCancelBtn("取消", new MyDailogBuilder.OnCancelListener() {
                        @Override
                        public void cancelBtnOnClick(AlertDialog dialog) {
                            // Cancelling the prompt resumes a countdown that playVideo cancelled,
                            // but only while it is between 1 and 5.
                            if (countdown > 0 && countdown <= 5) {
                                handler.post(nextVideoRunnable);
                            }
                            dialog.dismiss();
                        }
                    })
                    .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                        @Override
                        public void confirmBtnOnClick(AlertDialog dialog) {
                            Intent setting = new Intent(mContext, SettingActivity.class);
                            // onActivityResult calls playVideo again for this request code, which
                            // re-reads the mobile-data switch.
                            startActivityForResult(setting, REQUEST_SETTINGS_PLAY);
                            dialog.dismiss();
                        }
                    }).
                    create().show();
        }
    }

    /**
     * Opens a picture chooser for the comment image. It uses ACTION_OPEN_DOCUMENT on KitKat and
     * later, otherwise ACTION_PICK, and ACTION_GET_CONTENT when MIUIUtils.isMIUI() is true.
     * Request code 0x02 sends the chosen image to startCrop in onActivityResult.
     */
    private void openImagePicker() {
        Intent intent;
        intent = new Intent(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? Intent.ACTION_OPEN_DOCUMENT
                : Intent.ACTION_PICK);
        if (MIUIUtils.isMIUI()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // If no app can handle the intent, nothing is started and nothing is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 0x02);
        }
    }

    /**
     * Re-requests the course detail to refresh lesson and exercise data. The list is replaced only
     * when the response has lessons. With playNext it advances to the next lesson, or wraps to the
     * first with a toast when on the last one. On error it still advances using the current list.
     */
    private void refreshVideoList(final boolean playNext) {
        // 显示加载界面
        showLoadWindow("正在加载中...");
        mAPIService.getVideoDeatailData(cid, intentVid).
                enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        if (playNext) {
                            // Example: with 5 lessons, index 2 goes to 3, and index 4 wraps to 0
                            // with the last-lesson toast.
                            if (currentIndex < videoList.size() - 1) {
                                videoListAdapter.setSelectionId(currentIndex + 1);
                                switchToVideo(currentIndex + 1, true);
                            } else if (currentIndex == videoList.size() - 1) {
                                videoListAdapter.setSelectionId(0);
                                switchToVideo(0, true);
                                Toast.makeText(mContext, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                            }
                        }
                        hideLoadWindow();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> body) {
                        final VideoDetailBean videoDetailBean = body.getData();

                        if (videoDetailBean.getVideos() != null && videoDetailBean.getVideos().size() != 0) {
                            //设置视频列表
                            videoList.clear();
                            videoList.addAll(videoDetailBean.getVideos());
                            videoListAdapter.notifyDataSetChanged();
                        }

                        // With no exercise in the response the id becomes null and the previous
                        // counts are kept.
                        exerciseId = videoDetailBean.getExercise() == null ? null : videoDetailBean.getExercise().getId();
                        if (exerciseId != null) {
                            if (videoDetailBean.getExercise().getQ_num() != null) {
                                exerciseTotal = Integer.parseInt(videoDetailBean.getExercise().getQ_num());
                            } else {
                                exerciseTotal = 0;
                            }

                            if (videoDetailBean.getExercise().getDoX() != null) {
                                exerciseDone = Integer.parseInt(videoDetailBean.getExercise().getDoX());
                            } else {
                                exerciseDone = 0;
                            }
                        }

                        if (playNext) {
                            if (currentIndex < videoList.size() - 1) {
                                videoListAdapter.setSelectionId(currentIndex + 1); //自动播放下一节
                                switchToVideo(currentIndex + 1, true);
                            } else if (currentIndex == videoList.size() - 1) {
                                videoListAdapter.setSelectionId(0);
                                switchToVideo(0, true);
                                Toast.makeText(mContext, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                            }
                        }
                        hideLoadWindow();
                    }
                });
    }

    /**
     * Likes a lesson on the server. On success the local model and the controller are updated, so
     * onLikeClick refuses a second like without reloading. The count is stored as a string: "12"
     * becomes "13".
     */
    private void likeVideo(String vid) {
        mAPIService.postVideoLike(vid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                // Applied to the lesson at currentIndex when the response arrives. If the user
                // switched lessons meanwhile, that lesson is the one updated.
                String likeNum = Integer.parseInt(videoList.get(currentIndex).getLike()) + 1 + "";
                videoList.get(currentIndex).setLike(likeNum);
                // 更新数目
                mediaController.setVideoLikedNum(likeNum);
                videoList.get(currentIndex).setLiked(1);
            }
        });
    }

    /**
     * Attaches a listener that turns each download callback into a Message for handler, so all
     * database, notification and adapter work happens in handleMessage. vid is the numeric lesson
     * id used as the notification id, while info carries the pl id and bitrate used as database
     * keys.
     */
    private void bindDownloadProgress(PolyvDownloader downloader, final VideoDownloadInfo info, final String vid) {
        downloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {
            private long lastTotal;

            @Override
            public void onDownloadSuccess() {
                Message msg = new Message();
                msg.what = STATE_FINISHED;
                msg.obj = info;
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onDownload(long current, long total) {
                lastTotal = total;
                Message msg = new Message();
                msg.what = STATE_PROGRESS;
                Bundle bundle = new Bundle();
                bundle.putLong("current", current);
                bundle.putLong("total", total);
                bundle.putString("vid", vid);
                // info.getVid() holds the pl id here, which handleMessage uses as the database
                // key.
                bundle.putString("pl_id", info.getVid());
                bundle.putInt("bitrate", info.getBitrate());
                bundle.putString("title", info.getTitle());
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason errorReason) {
                Message msg = new Message();
                msg.what = STATE_FAILED;
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Fills the course introduction page. The average rating becomes full and half star icons. For
     * bought courses it also shows the user's own rating (or the prompt to rate) and animates the
     * video and exercise progress bars.
     */
    private void bindCourseIntro(VideoDetailBean videoDetailBean, int isBuy) {
        courseIntroHolder.tvTitle.setText(videoDetailBean.getTitle());
        courseIntroHolder.tvCourseIntro.setText(videoDetailBean.getDesc());
        courseIntroHolder.tvLearnedNum.setText("" + videoDetailBean.getBuyer_num());
        courseIntroHolder.tvTeacherName.setText(videoDetailBean.getAuthor());
        courseIntroHolder.tvVideoNum.setText(videoDetailBean.getTotal_video_num() + "集");
        courseIntroHolder.tvExerciseNum.setText(videoDetailBean.getQuestion_num() + "题");
        courseIntroHolder.tvEvaluateNum.setText(videoDetailBean.getStar());
        // 平均星级
        float star = Float.parseFloat(videoDetailBean.getStar());
        int fullStar = (int) star;
        boolean hasHalfStar = false;
        if (star != fullStar) {
            hasHalfStar = true;
            fullStar += 1;
        }

        for (int i = 0; i < fullStar; i++) {
            if (i == fullStar - 1 && hasHalfStar) {
                ((ImageView) (courseIntroHolder.llEvaluateResultContainer.getChildAt(i))).setImageResource(R.drawable.icon_evaluate_result_half);
            } else {
                ((ImageView) (courseIntroHolder.llEvaluateResultContainer.getChildAt(i))).setImageResource(R.drawable.icon_evaluate_result_choosed);
            }
        }
        // 未选中的星
        for (int i = fullStar; i < courseIntroHolder.llEvaluateResultContainer.getChildCount(); i++) {
            ((ImageView) (courseIntroHolder.llEvaluateResultContainer.getChildAt(i))).setImageResource(R.drawable.icon_evaluate_result_not_choosed);
        }

        if (isBuy == 1) {
            // A user rating of 0 means not rated yet, so the rating prompt is shown. Otherwise the
            // first user_star icons are filled and the rated layout shown.
            if (videoDetailBean.getUser_star() == 0) {//我的评分为0，表示未评
                courseIntroHolder.llEvaluateAllContainer.setVisibility(View.VISIBLE);
            } else {//已评
                courseIntroHolder.tvUserEvaluateNum.setText(videoDetailBean.getUser_star() + ".0");
                for (int i = 0; i < videoDetailBean.getUser_star(); i++) {
                    ((ImageView) (courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i))).setImageResource(R.drawable.icon_evaluate_result_choosed);
                }
                courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
            }

            courseIntroHolder.llVideoProgressContainer.setVisibility(View.VISIBLE);
            courseIntroHolder.llExerciseProgressContainer.setVisibility(View.VISIBLE);
            // 视频学习进度
            int videoComplete = videoDetailBean.getComplete_video();
            // Percent of lessons completed. For example, 3 of 12 gives 25. Values strictly between
            // 0 and 1 animate to 1 so a small amount of progress still shows: 1 of 150 is 0.67,
            // drawn as 1. Because this is float division, a total of 0 gives Infinity or NaN
            // instead of throwing.
            float percent = (float) videoComplete / (float) Integer.parseInt(videoDetailBean.getTotal_video_num()) * 100;
            ValueAnimator videoProgressAnimator=ValueAnimator.ofFloat(0, percent < 1 && percent > 0 ? 1:percent).setDuration(300);
            videoProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentPercent = (float) animation.getAnimatedValue();
                    courseIntroHolder.pbVideoLearn.setProgress((int) currentPercent);
                }
            });
            videoProgressAnimator.start();
            courseIntroHolder.tvVideoLearned.setText(String.valueOf(videoComplete));
            courseIntroHolder.tvVideoTotal.setText(videoDetailBean.getTotal_video_num());

            // 练习完成度
            int exerciseComplete = videoDetailBean.getComplete_question();
            // Same computation for answered questions, using question_num as the total.
            float exercisePercent = (float) exerciseComplete / (float) Integer.parseInt(videoDetailBean.getQuestion_num()) * 100;
            ValueAnimator exerciseProgressAnimator=ValueAnimator.ofFloat(0, exercisePercent < 1 && exercisePercent > 0 ? 1:exercisePercent).setDuration(300);
            exerciseProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentPercentEx = (float) animation.getAnimatedValue();
                    courseIntroHolder.pbExerciseComplete.setProgress((int) currentPercentEx);
                }
            });
            exerciseProgressAnimator.start();
            courseIntroHolder.tvExerciseComplete.setText(String.valueOf(exerciseComplete));
            courseIntroHolder.tvExerciseTotal.setText(videoDetailBean.getQuestion_num());
        }
    }

    /**
     * Moves playback state to another lesson. It cancels the countdown, stops the player, reports
     * play-end for the outgoing lesson, updates the current-lesson fields and exercise state, and
     * either shows the ready-to-play overlay (isWaitToPlay) or plays immediately.
     */
    private void switchToVideo(int index, boolean isWaitToPlay) {
        handler.removeCallbacks(nextVideoRunnable);
        videoview.stopPlayback();
        // 上报之前的视频的播放结束
        reportPlayEnd(currentVid,
                playStartTime,
                videoview.getCurrentPosition() / 1000,
                (int) (System.currentTimeMillis() / 1000 - playStartTime));

        VideoDetailBean.VideosBean videosBean = videoList.get(index);
        currentPlId = videosBean.getPl_id();
        videoTitle = videosBean.getTitle();
        tvVideoName.setText("即将播放 : " + videoTitle);
        videoImg=videosBean.getImg();


        int question_num;
        if (videosBean.getQuestion_num() == null) {
            question_num = 0;
        } else {
            question_num = Integer.parseInt(videosBean.getQuestion_num());
        }
        // Example: 5 questions with 2 answered gives 1; 0 questions gives -1, since 0 < 0 is
        // false; 5 of 5 gives 0.
        if (videosBean.getComplete_question() < question_num) {
            exerciseState = 1;
        } else if (question_num == 0) {
            exerciseState = -1;
        } else {
            exerciseState = 0;
        }

        currentIndex = index;
        // 获取vid
        currentVid = videosBean.getVid();
        mediaController.setCanLikeVideo(isBought
                , videosBean.getLiked() == 1
                , videosBean.getLike());
        // The next comment load starts from page 1. This method does not reload comments itself.
        pageNum = 1;
        // Waiting mode only restores the overlay; playback starts when tvPlay's click calls
        // playVideo.
        if (isWaitToPlay) {//等待播放
            if (tvWaiteTime.getVisibility() == View.VISIBLE) {
                tvWaiteTime.setVisibility(View.GONE);
            }
            if (llVideoContainer.getVisibility() == View.VISIBLE) {
                llVideoContainer.setVisibility(View.GONE);
            }
            // 如果隐藏了，重新显示
            if (tvVideoName.getVisibility() == View.GONE) {
                tvVideoName.setVisibility(View.VISIBLE);
            }
            if (tvPlay.getVisibility() == View.GONE) {
                tvPlay.setVisibility(View.VISIBLE);
            }
            if (rlNextVideo.getVisibility() == View.GONE) {
                rlNextVideo.setVisibility(View.VISIBLE);
            }
        } else {
            playVideo(currentPlId);
        }

    }

    private void handleSelectedImage(Uri uri) {
        String realFilePath = FileUtils.getRealFilePath(mContext, uri);//获取文件路径
        try {
            Bitmap original = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            commentBitmap = ImageCompressUtil.compressImage(original);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        commentPicBase64 = BitmapToBase64.bitmapToBase64(commentBitmap);
        selectedPicLayout.setVisibility(View.VISIBLE);
        mImageManager.loadBitmap(commentBitmap, selectedPicView);
        sendCommentButton.setEnabled(true);
    }

    /**
     * Loads the cropped image from cropFilePath, which startCrop set, not from the result intent.
     * It attaches the image's Base64 form to the next comment, shows the preview and enables
     * sending.
     */
    private void handleCropResult(Intent result) {
        // 处理结果
        commentBitmap = BitmapFactory.decodeFile(cropFilePath);
        commentPicBase64 = BitmapToBase64.bitmapToBase64(commentBitmap);
        selectedPicLayout.setVisibility(View.VISIBLE);
        mImageManager.loadBitmap(commentBitmap, selectedPicView);
        sendCommentButton.setEnabled(true);
    }

    /**
     * Rating dialog with five tappable stars. Each star's tag holds its index; a tap sets
     * evaluateStar to index + 1, updates the label, fills stars 0..index and restores later stars
     * to their own outline drawables. The confirm button submits evaluateStar and closes the
     * dialog.
     */
    private void showEvaluateDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.setContentView(R.layout.alertdialog_course_evaluate);
        final LinearLayout container = (LinearLayout) window.findViewById(R.id.ll_evaluate_container);
        final TextView level = (TextView) window.findViewById(R.id.tv_evaluate_level);
        TextView sure = (TextView) window.findViewById(R.id.tv_sure);
        int childCount = container.getChildCount();
        //以下是设置点击后图片、文字的变化
        for (int i = 0; i < childCount; i++) {
            container.getChildAt(i).setTag(i);
            container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was stored as an Integer by setTag(i); the cast unboxes it.
                    int index = (int) v.getTag();
                    evaluateStar = index + 1;
                    switch (index) {
                        case 0:
                            level.setText("较差");
                            break;
                        case 1:
                            level.setText("普通");
                            break;
                        case 2:
                            level.setText("良好");
                            break;
                        case 3:
                            level.setText("推荐");
                            break;
                        case 4:
                            level.setText("优秀");
                            break;
                    }
                    //设置选中
                    for (int j = 0; j <= index; j++) {
                        ((ImageView) (container.getChildAt(j))).setImageResource(R.drawable.icon_evaluate_choosed);
                    }

                    //其余恢复未选中
                    for (int j = container.getChildCount() - 1; j > index; j--) {
                        // Example: tapping index 1 fills stars 0 and 1 and restores 4, 3 and 2.
                        // Star 0 is never restored here because j is always greater than index,
                        // which is at least 0.
                        switch (j) {
                            case 1:
                                ((ImageView) (container.getChildAt(j))).setImageResource(R.drawable.icon_evaluate_second);
                                break;
                            case 2:
                                ((ImageView) (container.getChildAt(j))).setImageResource(R.drawable.icon_evaluate_third);
                                break;
                            case 3:
                                ((ImageView) (container.getChildAt(j))).setImageResource(R.drawable.icon_evaluate_forth);
                                break;
                            case 4:
                                ((ImageView) (container.getChildAt(j))).setImageResource(R.drawable.icon_evaluate_fifth);
                                break;
                        }
                    }
                }
            });
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cid must be numeric. The rating sent is evaluateStar at the moment confirm is
                // tapped.
                mAPIService.commitCourseEvaluation(Integer.parseInt(cid), evaluateStar)
                        .enqueue(new HttpCallback<BaseResponse>() {
                            @Override
                            public void onError(int code, String errorMsg) {
                                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                                courseIntroHolder.llEvaluateAllContainer.setVisibility(View.GONE);
                                courseIntroHolder.tvUserEvaluateNum.setText(evaluateStar + ".0");
                                for (int i = 0; i < evaluateStar; i++) {
                                    ((ImageView) (courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i))).setImageResource(R.drawable.icon_evaluate_result_choosed);
                                }
                                courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "评价成功！", Toast.LENGTH_SHORT).show();
                            }
                        });
                // The dialog closes as soon as the request is queued; the intro page updates only
                // when the response succeeds.
                alertDialog.dismiss();
            }
        });
    }

    // 分享对话框，全屏时从右侧弹出
    private void showShareDialog(final String title, final String img) {
        // Share dialog for a title and image. In portrait it spans the full width at the bottom
        // and cancels the countdown. In fullscreen it is full height on the right with no dimming.
        // Each target passes SHARE_TEXT and the course link to ShareUtil.
        Window window;
        if (!isFullscreen) {
            handler.removeCallbacks(nextVideoRunnable);
            shareDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).create();
            window = shareDialog.getWindow();
            shareDialog.show();
            window.setContentView(R.layout.alertdialog_share);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.getWidth();
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        } else {
            shareDialog = new AlertDialog.Builder(mContext, R.style.base_dialog).create();
            window = shareDialog.getWindow();
            shareDialog.show();
            window.setContentView(R.layout.fullvideo_alertdialog_share);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ScreenUtils.getScreenHeight(mContext);
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
            window.setGravity(Gravity.RIGHT);
        }
        // On dismiss the countdown is re-posted if it was between 1 and 5. Targets remove the
        // callback and then dismiss, so this listener runs after that removal.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countdown > 0 && countdown <= 5) {
                    handler.post(nextVideoRunnable);
                }
            }
        });
        LinearLayout layoutWechat = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout layoutMoment = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout layoutQQ = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout layoutQzone = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout layoutWeibo = (LinearLayout) window.findViewById(R.id.layout_weibo);
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                handler.removeCallbacks(nextVideoRunnable);
                showLoadWindow("正在加载...");
                // The first two targets call the same ShareUtil method and differ only in the flag
                // 1 or 0. The next two do the same with another method, and the last uses a third.
                // The trailing 5 is passed unchanged to all five.
                ShareUtil.shareToWeChat(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + cid, img, 1, 5);
                shareDialog.dismiss();
            }
        });
        layoutMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                handler.removeCallbacks(nextVideoRunnable);
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeChat(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + cid, img, 0, 5);
                shareDialog.dismiss();
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                handler.removeCallbacks(nextVideoRunnable);
                showLoadWindow("正在加载...");
                ShareUtil.shareToQQ(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + cid, img, 1, 5);
                shareDialog.dismiss();
            }
        });
        layoutQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                handler.removeCallbacks(nextVideoRunnable);
                showLoadWindow("正在加载...");
                ShareUtil.shareToQQ(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + cid, img, 0, 5);
                shareDialog.dismiss();
            }
        });
        layoutWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                handler.removeCallbacks(nextVideoRunnable);
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeiBo(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + cid, img, 5);
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Alert shown when all questions are answered. Confirming stops the countdown and opens
     * ReExerciseActivity2 with the vid as a string extra, using the same request code as the
     * online exercise, so onActivityResult handles both the same way.
     */
    private void showExerciseDoneAlert(final String vid) {
        exerciseDoneDialog = new AlertDialog.Builder(mContext).create();
        final Window window = exerciseDoneDialog.getWindow();
        exerciseDoneDialog.show();
        window.setContentView(R.layout.alertdialog_notitle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 84 % of display width, e.g. 907 px on a 1080 px display.
        lp.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(lp);

        TextView tvInfo = (TextView) window.findViewById(R.id.tv_info);
        tvInfo.setText("本节题目已全部做完，复习题目将不会获得积分");
        Button sure = (Button) window.findViewById(R.id.btn_sure);
        sure.setText("去做题");
        sure.setTextColor(Color.rgb(0, 183, 238));
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, ReExerciseActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                intent.putExtras(bundle);
                handler.removeCallbacks(nextVideoRunnable);
                startActivityForResult(intent, ConstantData.EXERCISE_ONLINE_REQUEST_CODE);
                exerciseDoneDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                exerciseDoneDialog.dismiss();
            }
        });
    }

    // 调用系统剪裁图片，结果写入剪裁目录
    private void startCrop(Uri uri, int requestCode) {
        // Starts the system crop activity on the picked image, writing to a fixed file name in
        // cropDir so each crop overwrites the last. The aspect is 318:407. Because return-data is
        // false the result is read back from cropFilePath in handleCropResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        File dir = new File(cropDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cropFile = new File(cropDir, FileUtils.CROP_COMMENT_PIC_NAME);
        cropFilePath = cropFile.getAbsolutePath();
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 318);
        intent.putExtra("aspectY", 407);
        intent.putExtra("scale", true);
        intent.putExtra("output", Uri.fromFile(cropFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 下载视频
     */
    private void startDownloadVideo(Video v, int bitrate) {
        // Starts a download at a given bitrate for the lesson whose pl id equals v.getVid(). That
        // lesson must be in videoList, otherwise videosBean stays null. The work mirrors
        // showBitrateDialog: register the downloading row, start, bind progress, post the
        // notification.
        VideoDetailBean.VideosBean videosBean = null;
        //videosBean是对应视频的list中下载的那一个视频
        for (VideoDetailBean.VideosBean data : videoList) {
            if (data.getPl_id().equals(v.getVid())) {
                videosBean = data;
            }
        }

        VideoDownloadInfo info = new VideoDownloadInfo(
                videosBean.getPl_id(),
                v.getDuration(),
                v.getFileSize(bitrate),
                videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num()),
                bitrate,
                downloadDir,
                "",
                videosBean.getDateline());
        info.setTitle(videosBean.getTitle());
        if (!dbManager.isAddDownloading(videosBean.getPl_id())) {
            dbManager.addDownloadingFile(info);
        }
        // Unlike showBitrateDialog, the downloader is started before the listener is bound here.
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videosBean.getPl_id(), bitrate);
        downloader.start();
        bindDownloadProgress(downloader, info, videosBean.getVid());

        //调用系统通知
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(mContext, DownloadListActivity.class);
        downloadPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        downloadNotification = new Notification();
        downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationView = new RemoteViews(
                getPackageName(), R.layout.notification_layout);
        downloadNotification.contentView = notificationView;
        downloadNotification.tickerText = "正在下载";
        downloadNotification.icon = R.mipmap.icon_logo;
        downloadNotification.contentIntent = downloadPendingIntent;
        notificationView.setTextViewText(R.id.tv_title, videosBean.getTitle());
        notificationView.setTextViewText(R.id.tv_percent, "0%");
        notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notificationManager.notify(Integer.parseInt(videosBean.getVid()), downloadNotification);
        videoListAdapter.notifyDataSetChanged();
    }

    /**
     * Casts a lesson only if the course is bought or the lesson's isfree is "1". If the status
     * layout is hidden it switches lessons and opens the search layout by clicking the cast
     * button; otherwise it switches and tells the search layout to change the cast video.
     * setCourseData is given whether this is the last lesson.
     */
    @Override
    public void OnItemScreenCastClick(int position) {
        VideoDetailBean.VideosBean videosBean = videoList.get(position);
        if (isBought || videosBean.getIsfree().equals("1")) {
            if (!screencastStatusLayout.isShown()) {
                isScreencastSwitching = true;
                switchToVideo(position, false);
                screencastButton.performClick();
            } else {
                isScreencastSwitching = true;
                switchToVideo(position, false);
                screencastSearchLayout.changeScreenCastVideo();
            }

            screencastSearchLayout.setCourseData(isBought, position == videoList.size() - 1, position);
        }
    }

    /***
     * 注册事件监听
     */
    @Override
    public void bindListener() {
        // Wires the click, gesture and player callbacks. It reads the pager holders and the
        // comment views, so it depends on initView having created them.
        discussInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Treats the gap between the root view's height and the visible frame's bottom as the
        // keyboard height. For example, a root of 1920 and a visible bottom of 1100 give 820,
        // which exceeds a popupOffset of 640, so the keyboard counts as shown. The state is left
        // untouched when the keyboard is already down and the gap is 0.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                int rootHeight = rootView.getHeight();
                //计算出键盘的高度
                int heightDifference = rootHeight - visibleFrame.bottom;
                //键盘没有弹出时此高度为0
                if (isKeyboardShown || heightDifference != 0) {
                    if (heightDifference > popupOffset) {
                        isKeyboardShown = true;
                    } else {
                        isKeyboardShown = false;
                    }
                }
            }
        });

        // 评价星星点击时显示的dialog
        courseIntroHolder.llEvaluateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluateDialog();
            }
        });

        // The introduction page and the list page share the course title and cover. The player's
        // share button and llShare share the current lesson instead.
        courseIntroHolder.itvDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(courseTitle, coverUrl);
            }
        });

        videoListHolder.tvVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(courseTitle, coverUrl);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(videoTitle, videoImg);
            }
        });

        // Replay sets isNetworkChanged so onPrepared skips the seek to the saved position and the
        // lesson restarts from the beginning.
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetworkChanged = true;
                playVideo(currentPlId);
            }
        });

        // Acts on exerciseState for the current lesson, which switchToVideo sets and
        // onExerciseClick may overwrite.
        llDoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (exerciseState) {
                    case -1:
                        Toast.makeText(mContext, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        showExerciseDoneAlert(currentVid);
                        break;
                    case 1:
                        handler.removeCallbacks(nextVideoRunnable);
                        Intent intentExercise = new Intent(mContext, ExerciseOnlineActivity.class);
                        Bundle bundleExercise = new Bundle();
                        bundleExercise.putInt("vid", Integer.parseInt(currentVid));
                        bundleExercise.putString("from", "视频");
                        intentExercise.putExtras(bundleExercise);
                        startActivityForResult(intentExercise, ConstantData.EXERCISE_ONLINE_REQUEST_CODE);
                        break;
                }
            }
        });


        // isInCart decides between opening the cart and adding the course. addToCart flips it on
        // success.
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isInCart) { //已加入购物车
                    Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    addToCart(cid);
                }
            }
        });

        flToBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submitOrder(cid);
            }
        });

        // videoplayer listener
        ((PolyvVideoViewListenerEvent) videoview)
                .setOnPreparedListener(new IPolyvOnPreparedListener2() {

                    @Override
                    public void onPrepared() {
                        //赋值时长
                        mediaController.preparedView();
                        //判断是否正在播放小视频，如果是，停止
                        if (ServiceUtils.isServiceRunning(mContext,mContext.getPackageName() + (".service.SmallVideoService"))) {
                            Intent serviceIntent = new Intent(mContext, SmallVideoService.class);
                            stopService(serviceIntent);
                        }

                        playStartTime = System.currentTimeMillis() / 1000;
                        // 非重播且未切换码率时，从上次观看位置开始播放
                        if (!isNetworkChanged && !isBitRateSwitched) {
                            int lastPosition = 0;
                            if (videoList.get(currentIndex).getLast_position() != null) {
                                lastPosition = Integer.parseInt(videoList.get(currentIndex).getLast_position());
                            }
                            // 有观看记录就跳到记录位置
                            if (lastPosition > 0) {
                                // last_position is in seconds and the player works in
                                // milliseconds: 90 becomes 90,000 ms. Positions past the duration
                                // seek to the end.
                                if (lastPosition * 1000 > videoview.getDuration()) {
                                    videoview.seekTo(videoview.getDuration());
                                } else {
                                    videoview.seekTo(lastPosition * 1000);
                                }

                            }
                        } else {
                            // Both flags are one-shot and are cleared on the prepare they
                            // affected.
                            isNetworkChanged = false;
                            isBitRateSwitched = false;
                        }
                        if (isScreencastSwitching) {
                            //投屏视频自动播放
                            mediaController.doPauseResume();
                            isScreencastSwitching = false;
                        }
                    }
                });

        videoview.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {

                    @Override
                    public void onPlay() {
                    }
                });

        ((PolyvVideoViewListenerEvent) videoview)
                .setOnInfoListener(new IPolyvOnInfoListener2() {
                    @Override
                    public boolean onInfo(int what, int extra) {
                        return true;
                    }
                });

        ((PolyvVideoViewListenerEvent) videoview)
                .setOnCompletionListener(new IPolyvOnCompletionListener2() {
                    // Runs when a lesson ends. It flags an unfinished lesson to the caller, leaves
                    // fullscreen, shows the completion overlay (with a countdown to the next
                    // lesson when bought and not last) and reports play-end using the full
                    // duration as the position.
                    @Override
                    public void onCompletion() {
                        // is_complete must be numeric text. "0" means the server had not marked
                        // the lesson complete, so the caller is told progress changed.
                        if (Integer.parseInt(videoList.get(currentIndex).getIs_complete()) == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("module_id", moduleId);
                            setResult(ConstantData.VIDEO_INFO_CHANGE_RESULT_CODE, intent);
                        }
                        if (isFullscreen) {
                            changeToPortrait();
                        }
                        if (isBought) {
                            //已购买，观看结束，显示重播，做题按钮
                            if (currentIndex == videoList.size() - 1) {
                                tvWaiteTime.setText("本课程视频已播放完毕");
                                if (llDoExercise.getVisibility() == View.GONE) {
                                    llDoExercise.setVisibility(View.VISIBLE);
                                }
                                if (tvWaiteTime.getVisibility() == View.GONE) {
                                    tvWaiteTime.setVisibility(View.VISIBLE);
                                }
                                if (llVideoContainer.getVisibility() == View.GONE) {
                                    llVideoContainer.setVisibility(View.VISIBLE);
                                }
                                if (tvVideoName.getVisibility() == View.VISIBLE) {
                                    tvVideoName.setVisibility(View.GONE);
                                }
                                if (tvPlay.getVisibility() == View.VISIBLE) {
                                    tvPlay.setVisibility(View.GONE);
                                }
                                rlNextVideo.setVisibility(View.VISIBLE);
                            } else {
                                // 不是最后一个视频，5秒后跳转到下一个视频
                                countdown = 5;
                                String waitText = String.format(VideoDetailActivity.this.getString(R.string.wait_for_next_video), countdown);
                                SpannableString span = new SpannableString(waitText);
                                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_color)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvWaiteTime.setText(span);
                                if (llDoExercise.getVisibility() == View.GONE) {
                                    llDoExercise.setVisibility(View.VISIBLE);
                                }
                                if (tvWaiteTime.getVisibility() == View.GONE) {
                                    tvWaiteTime.setVisibility(View.VISIBLE);
                                }
                                if (llVideoContainer.getVisibility() == View.GONE) {
                                    llVideoContainer.setVisibility(View.VISIBLE);
                                }
                                if (tvVideoName.getVisibility() == View.VISIBLE) {
                                    tvVideoName.setVisibility(View.GONE);
                                }
                                if (tvPlay.getVisibility() == View.VISIBLE) {
                                    tvPlay.setVisibility(View.GONE);
                                }
                                rlNextVideo.setVisibility(View.VISIBLE);
                                handler.postDelayed(nextVideoRunnable, 1000);
                            }


                        } else {
                            if (llDoExercise.getVisibility() == View.VISIBLE) {
                                llDoExercise.setVisibility(View.GONE);
                            }
                            if (tvWaiteTime.getVisibility() == View.VISIBLE) {
                                tvWaiteTime.setVisibility(View.GONE);
                            }
                            if (llVideoContainer.getVisibility() == View.GONE) {
                                llVideoContainer.setVisibility(View.VISIBLE);
                            }
                            if (tvVideoName.getVisibility() == View.VISIBLE) {
                                tvVideoName.setVisibility(View.GONE);
                            }
                            if (tvPlay.getVisibility() == View.VISIBLE) {
                                tvPlay.setVisibility(View.GONE);
                            }
                            rlNextVideo.setVisibility(View.VISIBLE);
                        }

                        // 上报播放结束
                        reportPlayEnd(currentVid,
                                playStartTime,
                                videoview.getDuration() / 1000,
                                (int) (System.currentTimeMillis() / 1000 - playStartTime));

                    }
                });

        // set slide to change Listener
        videoview
                .setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
                    @Override
                    public void callback(boolean begin, boolean end) {
                        if (begin) {
                            // 快退
                            layoutChange.setVisibility(View.VISIBLE);
                            if (seekPosition == 0) {
                                seekPosition = videoview.getCurrentPosition();
                            }
                        }
                        if (end) {
                            // 结束调整
                            layoutChange.setVisibility(View.GONE);
                            videoview.seekTo(seekPosition);
                            // Restarts playback when the drag ended on a finished lesson, which
                            // the seek alone would not do.
                            if (videoview.isCompletedState()) {
                                videoview.start();
                            }
                            // Reset so the next swipe seeds from the player again.
                            seekPosition = 0;
                        } else {
                            // 每次倒退5000，也就是5秒
                            seekPosition -= 5000;
                            tvType.setText("快退");
                            if (seekPosition < 0) {
                                seekPosition = 0;
                            }
                            tvValue.setText(
                                    DateUtils.generateTime(seekPosition / 1000) + "/" +
                                            DateUtils.generateTime(videoview.getDuration() / 1000));
                        }
                    }
                });

        videoview
                .setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
                    @Override
                    public void callback(boolean begin, boolean end) {
                        if (begin) {
                            layoutChange.setVisibility(View.VISIBLE);
                            if (seekPosition == 0) {
                                seekPosition = videoview.getCurrentPosition();
                            }
                        }
                        if (end) {
                            // 结束调整
                            layoutChange.setVisibility(View.GONE);
                            // Keeps a full forward drag from seeking exactly to the end. For
                            // example, with a duration of 300,000 ms, a drag clamped at 300,000
                            // seeks to 295,000 instead.
                            if (seekPosition == videoview.getDuration()) {
                                seekPosition = videoview.getDuration() - 5000;
                            }
                            videoview.seekTo(seekPosition);
                            if (videoview.isCompletedState()) {
                                videoview.start();
                            }
                            seekPosition = 0;
                        } else {
                            // Each move adds 5,000 ms, capped at the duration. For example,
                            // 297,000 ms steps to 302,000 and is clamped to 300,000.
                            seekPosition += 5000;
                            tvType.setText("快进");
                            if (seekPosition > videoview.getDuration()) {
                                seekPosition = videoview.getDuration();
                            }
                            tvValue.setText(
                                    DateUtils.generateTime(seekPosition / 1000) + "/" +
                                            DateUtils.generateTime(videoview.getDuration() / 1000));
                        }
                    }
                });

        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                if (begin) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                // Each callback of the gesture, including the first and last, raises brightness by
                // 5 points on a 0–100 scale, capped at 100.
                int brightness = videoview.getBrightness(VideoDetailActivity.this);
                brightness += 5;
                if (brightness > 100) {
                    brightness = 100;
                }
                videoview.setBrightness(VideoDetailActivity.this, brightness);
                tvType.setText("亮度");
                tvValue.setText(brightness + "%");
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        videoview
                .setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
                    @Override
                    public void callback(boolean begin, boolean end) {
                        if (begin) {
                            layoutChange.setVisibility(View.VISIBLE);
                        }
                        int brightness = videoview.getBrightness(VideoDetailActivity.this);
                        brightness -= 5;
                        if (brightness < 0) {
                            brightness = 0;
                        }
                        videoview.setBrightness(VideoDetailActivity.this, brightness);
                        tvType.setText("亮度");
                        tvValue.setText(brightness + "%");
                        if (end) {
                            layoutChange.setVisibility(View.GONE);
                        }
                    }
                });

        videoview.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                if (begin) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                // Volume moves in steps of 10 on a 0–100 scale, clamped at both ends.
                int volume = videoview.getVolume();
                volume += 10;
                if (volume > 100) {
                    volume = 100;
                }
                tvType.setText("音量");
                tvValue.setText(volume + "%");
                videoview.setVolume(volume);
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        videoview
                .setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {

                    @Override
                    public void callback(boolean begin, boolean end) {

                        if (begin) {
                            layoutChange.setVisibility(View.VISIBLE);
                        }
                        int volume = videoview.getVolume();
                        volume -= 10;
                        if (volume < 0) {
                            volume = 0;
                        }
                        tvType.setText("音量");
                        tvValue.setText(volume + "%");
                        videoview.setVolume(volume);
                        if (end) {
                            layoutChange.setVisibility(View.GONE);
                        }
                    }
                });
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean begin, boolean end) {
                // A tap toggles the controller only when GetNetype reports a connection; otherwise
                // it shows a toast.
                if (NetworkUtil.GetNetype(mContext) != -1) {
                    mediaController.toggleVisiblity(false);
                } else if (NetworkUtil.GetNetype(mContext) == -1) {
                    Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //返回按钮监听
        mediaController
                .setonbackclickListener(new MediaController.OnBackClickListener() {
                    // Logs an analytics event named for purchase state before the normal back
                    // handling.
                    @Override
                    public void backclick() {
                        if (isBought) {
                            MobclickAgent.onEvent(mContext, "video_havebuy_back");
                        } else {
                            MobclickAgent.onEvent(mContext, "video_nobuy_back");
                        }
                        onBackPressed();
                    }
                });
        //横竖屏切换的监听
        mediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
            @Override
            public void onLandscape() {
                changeToPortrait();
            }

            @Override
            public void onPortrait() {
                changeToLandscape();
            }
        });

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(currentPlId);
            }
        });

        videoListHolder.ivDownloadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position -1 is ignored because the download-all flag is set.
                checkDownloadPermission(-1, true, false);
            }
        });

        // Removing the picture disables sending, since sending requires a picture.
        selectedPicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPicLayout.setVisibility(View.GONE);
                sendCommentButton.setEnabled(false);
                commentBitmap = null;
                commentPicBase64 = "";
            }
        });

        picCommentButton.setOnClickListener(new View.OnClickListener() { // 配图
            @Override
            public void onClick(View v) {
                // Picking a picture uses the same storage permission check as downloads, with
                // isOpenPhoto set.
                checkDownloadPermission(0, false, true);
            }
        });

        sendCommentButton.setOnClickListener(new View.OnClickListener() { // 发送评论
            @Override
            public void onClick(View v) {
                // The button is disabled at once to prevent a second tap. The error and
                // over-length paths enable it again. With no picture attached nothing is submitted
                // and it stays disabled.
                sendCommentButton.setEnabled(false);
                String commentText = discussInput.getText().toString();

                // length() counts UTF-16 units, so the limit is 100 units of text.
                if (commentText.length() <= 100) {
                    if (!commentPicBase64.equals("")) { // 判断是否有配图
                        submitComment(commentText, commentPicBase64);
                    }
                } else {
                    sendCommentButton.setEnabled(true);
                    Toast.makeText(mContext, "不能超过100字", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivToInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,APPShareActivity.class);
                startActivity(intent);
            }
        });
        //投屏功能
        screencastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state mirrors the search layout's visibility (set by the
                // listener below), so the same button opens and closes it.
                if (screencastButton.isSelected()) {
                    screencastSearchLayout.hide(true);
                } else {
                    screencastSearchLayout.show();
                }
            }
        });
        screencastButtonLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screencastSearchLandLayout.show();
            }
        });
        screencastSearchLayout.setOnVisibilityChangedListener(new PolyvScreencastSearchLayout.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(@NonNull View changedView, int visibility) {
                screencastButton.setSelected(visibility == View.VISIBLE);
            }
        });
    }

    // 切换到横屏全屏
    public void changeToLandscape() {
        // Uses the last landscape direction the sensor reported. isFullscreen is toggled rather
        // than set, so it is accurate only if this is called while in portrait, as onPortrait
        // does.
        currentOrientation = landscapeOrientation;
        isFullscreen = !isFullscreen;
        setRequestedOrientation(currentOrientation);
        layoutBtn.setVisibility(View.GONE);
        // 显示全屏播放的视频标题，提示信息；
        if (isBought) {
            mediaController.changeToLandScape(videoTitle);
        } else {
            // 未购买
            mediaController.changeToLandScape("您尚未购买该课程，只能观看预览视频");
        }
        layoutVideo.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

    }

    // 切换回竖屏
    public void changeToPortrait() {
        // Restores portrait and the fixed player size from initVideoPlayer. isFullscreen is
        // toggled, so onCompletion and onBackPressed check it before calling this.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullscreen = !isFullscreen;
        mediaController.changeToPortrait("");
        if (!isBought) {//未购买，显示按钮
            layoutBtn.setVisibility(View.VISIBLE);
        }
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth, videoHeight));

    }

    /**
     * A press outside inputLayout while the keyboard is up hides the keyboard and consumes the
     * event, so that tap does not reach the views below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //隐藏键盘，干掉focus
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (PolyvUtils.isShouldHideKeyboard(inputLayout, ev)) {
                if (isKeyboardShown && inputMethodManager != null) {
                    discussInput.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(discussInput.getWindowToken(), 0);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        // Sets a transparent status bar as a side effect of supplying the layout.
        StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);//设置沉浸式
        return R.layout.activity_video_detail;
    }

    @Override
    public void initData() {
        // 设置剪裁文件存放地址
        cropDir = FileUtils.getImageFileDir() + "crops" + File.separator;
        networkReceiver = new NetWorkStateChangeReceiver();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // The literal action is the platform's CONNECTIVITY_ACTION broadcast.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
        // This key is removed again in onDestroy.
        ValueStore.put(VideoDetailActivity.this, "APP_SHARE_KEY", ConstantData.VIDEO_SHARE);
        // 读取传入参数
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                cid = bundle.getString("cid");
                intentVid = bundle.getString("vid");
                subjectId = bundle.getString("subject_id");
                moduleId = bundle.getString("module_id");
            }
        }
        downloadDir=PolyvSDKClient.getInstance().getDownloadDir().toString();
        // 初始化数据库
        dbManager = new DBManager(this);
        // 软键盘弹出判定的高度阈值
        popupOffset = ScreenUtils.getScreenHeight(mContext) / 3;

        loadVideoDetail();
    }

    @Override
    public void initView() {
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Keeps the screen on during playback, registers for Boolean events on EventBus (update
        // hides the loading window), and builds the player, the three pager pages and the
        // screencast views.
        EventBus.getBus().register(this, Boolean.class);
        orientationListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Rotation is in degrees. Readings strictly between 45 and 135 select reverse
                // landscape, and readings between 225 and 315 select normal landscape; other
                // angles keep the last choice. While the screen is already landscape, the
                // requested orientation follows the new side.
                if (rotation > 45 && rotation < 135) {
                    landscapeOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (rotation > 225 && rotation < 315) {
                    landscapeOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                // 判断当前屏幕模式是否为横屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏方向与当前方向不一致时，重新设置 activity orientation.
                    if (currentOrientation != landscapeOrientation) {
                        currentOrientation = landscapeOrientation;
                        setRequestedOrientation(currentOrientation);
                    }
                }
            }
        };
        orientationListener.enable();
        // 初始化视频播放器
        initVideoPlayer();

        // Pages are added in a fixed order: introduction (0), lesson list (1), comments (2).
        // setCurrentItem(1) and setPageTitle(..., 2, ...) depend on that order.
        pageViews = new ArrayList<>();
        View introView = LayoutInflater.from(mContext).inflate(R.layout.video_course_introduction_layout, null);
        courseIntroHolder = new CourseIntroHolder(introView);
        pageViews.add(introView);

        View videoListView = LayoutInflater.from(mContext).inflate(R.layout.video_detail_video_list_layout, null);
        videoListHolder = new VideoListHolder(videoListView);
        //数据初始化
        videoList = new ArrayList<>();
        //videoList的适配器
        videoListAdapter = new VideoDetailListAdapter(mContext, videoList);
        videoListAdapter.setOnDownloadClickListener(this);
        videoListAdapter.setOnExerciseClickListener(this);
        videoListAdapter.setOnItemClickListener(this);
        videoListAdapter.setOnItemScreenCastClickListener(this);
        videoListHolder.lvVideo.setAdapter(videoListAdapter);
        pageViews.add(videoListView);

        View discussView = LayoutInflater.from(mContext).inflate(R.layout.video_detail_discuss_list_with_pic_layout, null);
        //书法晒图
        commentList = new ArrayList<>();
        noDiscussContainer = (FrameLayout) discussView.findViewById(R.id.fl_no_discuss_container);
        inputLayout = (LinearLayout) discussView.findViewById(R.id.layout_input);
        refreshLayout = (CanRefreshLayout) discussView.findViewById(R.id.crl_discuss);
        refreshHeader = (CjktRefreshView) discussView.findViewById(R.id.can_refresh_header);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        discussRecycler = (RecyclerView) discussView.findViewById(R.id.can_content_view);
        discussInput = (EditText) discussView.findViewById(R.id.et_discuss);
        picCommentButton = (ImageView) discussView.findViewById(R.id.iv_pic_comment);
        sendCommentButton = (Button) discussView.findViewById(R.id.btn_send_comment);
        // Sending starts disabled; handleCropResult enables it once a picture is attached.
        sendCommentButton.setEnabled(false);
        selectedPicLayout = (RelativeLayout) discussView.findViewById(R.id.rl_selected_pic_comment);
        selectedPicView = (ImageView) discussView.findViewById(R.id.iv_selected_pic_comment);
        selectedPicClose = (ImageView) discussView.findViewById(R.id.iv_selected_pic_comment_close);
        discussAdapter = new RvDiscussWithPicAdapter(mContext, commentList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        discussRecycler.setLayoutManager(linearLayoutManager);
        discussRecycler.setAdapter(discussAdapter);
        pageViews.add(discussView);

        pagerAdapter = new VpVideoDetailAdapter(pageViews, mContext.getResources().getStringArray(R.array.arrVideoDetail));
        // Keeps all three pages alive, since the adjacent pages plus the current one cover them
        // all.
        vpContainer.setOffscreenPageLimit(2);
        vpContainer.setAdapter(pagerAdapter);
        tlTab.setIndicatorAutoFitText(true);
        tlTab.setupWithViewPager(vpContainer);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 初始化，获取控件
        screencastButton = (ImageView) mediaController.findViewById(R.id.iv_screencast_search);
        screencastButtonLand = (ImageView) mediaController.findViewById(R.id.iv_screencast_search_land);
        screencastSearchLayout = (PolyvScreencastSearchLayout) findViewById(R.id.fl_screencast_search);
        screencastSearchLandLayout = (PolyvScreencastSearchLayout) findViewById(R.id.fl_screencast_search_land);
        screencastStatusLayout = (PolyvScreencastStatusLayout) findViewById(R.id.fl_screencast_status);
        screencastStatusLayout.setScreencastSearchLayout(screencastSearchLayout);
        screencastStatusLayout.setLandScreencastSearchLayout(screencastSearchLandLayout);
        screencastStatusLayout.setVideoView(videoview);
        screencastStatusLayout.setMediaController(mediaController);
        // 初始化，获取投屏助手
        screencastManager = PolyvScreencastManager.getInstance(this);
        // 视频切换监听
        screencastSearchLayout.setOnScreenCastVideoFinishListener(this);
        screencastSearchLayout.setScreencastHelper(screencastManager);
        screencastSearchLandLayout.setScreencastHelper(screencastManager);
        screencastSearchLayout.setScreencastStatusLayout(screencastStatusLayout);
        screencastSearchLandLayout.setScreencastStatusLayout(screencastStatusLayout);
    }

    @OnNeverAskAgain({
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStorageDeniedDialog() {
        // Shown after a permanent storage denial. Its confirm button opens this app's details
        // screen in system settings.
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("文件存储权限被拒绝，请前往设置页面手动为硬笔书法入门开启权限。")
                .addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @NeedsPermission({
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void downloadWithPermission(int position, boolean isDownloadAll, boolean isOpenPhoto) {
        // The same granted path serves the picture picker and downloads, chosen by isOpenPhoto.
        if (!isOpenPhoto) {
            downloadVideo(position, isDownloadAll);
        } else {
            openImagePicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK sees every result first. The checks below are independent ifs, so a result
        // can match more than one of them.
        UMShareAPI.get(VideoDetailActivity.this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstantData.EXERCISE_ONLINE_REQUEST_CODE) {
            // Returning from an exercise restarts a countdown that was stopped mid-count.
            if (countdown > 0 && countdown <= 5) {
                handler.post(nextVideoRunnable);
            }
            // Update the current video info;
            if (resultCode == ConstantData.VIDEO_INFO_CHANGE_RESULT_CODE) {
                // 重新从服务器加载视频列表信息，该视频的背题数和做题数信息更新
                refreshVideoList(false);
                Intent intent = new Intent();
                intent.putExtra("module_id", moduleId);
                setResult(ConstantData.VIDEO_INFO_CHANGE_RESULT_CODE, intent);
            }
        }
        // Checked for any request code. It refreshes the list and then moves to the next lesson.
        if (resultCode == ConstantData.NEXT_VIDEO_RESULT_CODE) {
            // 重新从服务器加载视频列表信息，该视频的背题数和做题数信息更新
            refreshVideoList(true);
        }
        //播放设置结果返回
        if (requestCode == REQUEST_SETTINGS_PLAY) {
            //继续播放
            playVideo(currentPlId);
        }
        //下载再设置结果返回
        if (requestCode == REQUEST_SETTINGS_DOWNLOAD) {
            boolean cardNetSwitch = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
            if (cardNetSwitch) {
                // 继续下载
                if (isDownloadingAll) {
                    downloadAll();
                } else {
                    PolyvVideoVO.loadVideo(downloadPlId, videoLoadedCallback);
                }
            }
        }
        // Picked image (0x02) goes to the crop screen with request code 3; the crop result (0x03)
        // is handled below. Both early returns skip the super call.
        if (requestCode == 0x02 && data != null && resultCode == RESULT_OK) { // 选取图片回调
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            startCrop(data.getData(), 3);
        }
        // 图片剪裁
        if (requestCode == 0x03) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
                return;
            }
            handleCropResult(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back handling: it first leaves fullscreen, then closes the picture preview, and only then
     * finishes. Before either of the last two steps it sets result 1 after a comment or cart add,
     * and a change result when the lesson is unfinished but within its last minute.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            changeToPortrait();
        } else {
            if (isCommentPosted) {
                setResult(1);
            }

            // 是否未观看完并且剩余时间小于1分钟
            if (videoList != null && videoList.size() != 0) {
                // is_complete must be numeric text. Example: duration 600,000 ms and position
                // 560,000 ms leave 40,000 ms, which is above 1 and at most 60,000, so the change
                // result is set. This result replaces an earlier setResult(1).
                if (Integer.parseInt(videoList.get(currentIndex).getIs_complete()) == 0
                        && videoview.getDuration() - videoview.getCurrentPosition() > 1
                        && videoview.getDuration() - videoview.getCurrentPosition() <= 60 * 1000) {
                    Intent intent = new Intent();
                    intent.putExtra("module_id", moduleId);
                    setResult(ConstantData.VIDEO_INFO_CHANGE_RESULT_CODE, intent);
                }
            }

            if (selectedPicLayout.getVisibility() == View.VISIBLE) {
                discussInput.clearFocus();
                selectedPicLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onBitRateChange() {
        // Makes the next onPrepared skip the seek to the saved position.
        isBitRateSwitched = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the controller redo its layout for the new configuration.
        mediaController.resetControllerLayout();
    }

    @Override
    public void onDestroy() {
        // Hides casting, unregisters the receiver and the event bus, clears the share key, stops
        // orientation sensing, drops all pending handler work including the countdown, and
        // releases the player.
        super.onDestroy();
        screencastStatusLayout.hide(true);
        unregisterReceiver(networkReceiver); // 注销广播
        EventBus.getBus().unRegister(this);
        ValueStore.remove(VideoDetailActivity.this, "APP_SHARE_KEY");
        // 禁用方向监听
        orientationListener.disable();
        // null removes every callback and message, including nextVideoRunnable and queued download
        // updates.
        handler.removeCallbacksAndMessages(null);
        if (videoview != null) {
            videoview.release(true);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDownloadClick(int position, boolean isDownloadAll) {
        checkDownloadPermission(position, isDownloadAll, false);
    }


    @Override
    public void onExerciseClick(final int position) {
        // Computes the exercise state for the tapped lesson with the same rules as switchToVideo
        // and stores it in the shared field, even when the tapped lesson is not the one playing.
        VideoDetailBean.VideosBean videosBean = videoList.get(position);
        int question_num;
        if (videosBean.getQuestion_num() == null) {
            question_num = 0;
        } else {
            question_num = Integer.parseInt(videosBean.getQuestion_num());
        }
        if (videosBean.getComplete_question() < question_num) {
            exerciseState = 1;
        } else if (question_num == 0) {
            exerciseState = -1;
        } else {
            exerciseState = 0;
        }
        if (isBought) {
            switch (exerciseState) {
                case -1:
                    Toast.makeText(mContext, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    showExerciseDoneAlert(videosBean.getVid());
                    break;
                case 1:
                    handler.removeCallbacks(nextVideoRunnable);
                    Intent intentExercise = new Intent(mContext, ExerciseOnlineActivity.class);
                    Bundle bundleExercise = new Bundle();
                    bundleExercise.putInt("vid", Integer.parseInt(videosBean.getVid()));
                    bundleExercise.putString("from", "视频");
                    intentExercise.putExtras(bundleExercise);
                    startActivityForResult(intentExercise, ConstantData.EXERCISE_ONLINE_REQUEST_CODE);
                    break;
            }
        } else {
            Toast.makeText(mContext, "您尚未购买此课程，暂不能做题，快去购买吧", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onItemClick(int position) {
        // isfree "1" lets unbought users open free lessons. Lessons switch in waiting mode and
        // play when tvPlay is tapped.
        if (isBought || videoList.get(position).getIsfree().equals("1")) {
            switchToVideo(position, true);
        }
    }

    @Override
    public void onLikeClick() {
        // liked 0 means not yet liked. likeVideo sets it to 1 on success.
        if (videoList.get(currentIndex).getLiked() == 0) {
            likeVideo(videoList.get(currentIndex).getVid());
        } else {
            Toast.makeText(mContext, "您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request. On error it steps back, so retrying requests the
        // same page: a failed page 2 leaves pageNum at 1.
        pageNum++;
        mAPIService.getVideoCommentData(Integer.parseInt(currentVid), 0, pageNum, pageSize)
                .enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        pageNum--;
                        refreshLayout.loadMoreComplete();
                        hideLoadWindow();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> body) {
                        List<VideoCommentBeanNew.DataBean> commentData = body.getData().getData();
                        if (commentData != null) {
                            commentList.addAll(commentData);
                        }
                        discussAdapter.notifyDataSetChanged();
                        refreshLayout.loadMoreComplete();
                        hideLoadWindow();
                    }
                });
    }

    @Override
    public void onPause() {
        // Pauses playback and, for a bought course, reports play-end up to the current position.
        // reportPlayEnd also checks the purchase flag.
        MobclickAgent.onPageEnd("视频详情页面");
        hideLoadWindow();
        super.onPause();
        if (videoview != null) {
            videoview.pause();

            if (isBought) {
                reportPlayEnd(currentVid, playStartTime, videoview.getCurrentPosition() / 1000,
                        (int) (System.currentTimeMillis() / 1000 - playStartTime));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page, which replaces the list.
        pageNum = 1;
        loadComments(Integer.parseInt(currentVid));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls downloadWithPermission,
        // showStorageRationale or showStorageDeniedDialog.
        VideoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        // Resumes a paused lesson and restarts the timing used for the next play-end report.
        if (videoview.isPauseState()) {
            videoview.start();
            playStartTime = System.currentTimeMillis() / 1000;
        }
        MobclickAgent.onPageStart("视频详情页面");
        super.onResume();
    }

    @Override
    public void onShare() {
        showShareDialog(videoTitle, videoImg);
    }

    @Override
    public void screenCastVideoFinish(int position) {
        // Advances to the lesson after the finished one and tells the search layout to cast it.
        position++;

        videoListAdapter.setSelectionId(position);
        isScreencastSwitching = true;
        switchToVideo(position, false);
        screencastSearchLayout.setCourseData(isBought, position == videoList.size() - 1, position);
        screencastSearchLayout.changeScreenCastVideo();
    }

    @Override
    public void update(Event<Boolean> booleanEvent) {
        // Any Boolean event on the bus only hides the loading window.
        hideLoadWindow();
    }

    @OnShowRationale({
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStorageRationale(final PermissionRequest request) {
        // Rationale dialog. request.proceed() re-asks for storage permission and request.cancel()
        // drops the request.
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("开启文件读写权限，允许访问文件")
                .addConfirmBtn("开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
                    @Override
                    public void cancelBtnOnClick(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void onItemClick(RecycleVideoIndexAdapter.ViewHolder vh) {
        // 将点击项滚动到中间，并加载该视频的评论
        videoIndexRecyclerView.smoothScrollBy(vh.itemView.getLeft() - ScreenUtils.getScreenWidth(mContext) / 2 + vh.itemView.getWidth() / 2, 0);
        pageNum = 1;
        currentVid = videoList.get(vh.getAdapterPosition()).getVid();
        loadComments(Integer.parseInt(currentVid));
    }

    /**
     * Reacts to connectivity broadcasts while a lesson is playing: switches to PolyvBitRate.ziDong
     * on Wi-Fi and PolyvBitRate.liuChang on mobile data, setting isBitRateSwitched so onPrepared
     * keeps the position. With no connection it shows a toast.
     */
    public class NetWorkStateChangeReceiver extends BroadcastReceiver {

        private NetWorkStateChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // 处理网络连接变化
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // On Lollipop and later it uses the active network. A null active network is rechecked
            // after 1 s, since the broadcast can arrive before the new network is reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (videoview != null && videoview.isPlaying()) {
                                isBitRateSwitched = true;
                                videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                            }
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (videoview != null && videoview.isPlaying()) {
                                isBitRateSwitched = true;
                                videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                            }
                        }
                    } else {
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //一秒后再判断网络是否连接
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info = manager.getActiveNetworkInfo();
                            if (info == null) {
                                Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                            } else if (info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                if (videoview != null && videoview.isPlaying()) {
                                    isBitRateSwitched = true;
                                    videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                                }
                            }

                        }
                    }, 1000);
                }

            } else {
                // Before Lollipop it checks the Wi-Fi and mobile entries separately, with Wi-Fi
                // taking priority.
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (wifiInfo.isConnected()) {
                    if (videoview != null && videoview.isPlaying()) {
                        isBitRateSwitched = true;
                        videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                    }
                } else if (dataInfo.isConnected()) {
                    if (videoview != null && videoview.isPlaying()) {
                        isBitRateSwitched = true;
                        videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                    }
                } else {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Views of the lesson-list page, bound with ButterKnife to the inflated page rather than to
     * the activity.
     */
    public class VideoListHolder {
        @BindView(R.id.lv_video)
        public ListView lvVideo;
        @BindView(R.id.tv_video_share)
        public ImageView tvVideoShare;
        @BindView(R.id.tv_ep)
        public TextView tvEp;
        @BindView(R.id.iv_download_all)
        public ImageView ivDownloadAll;
        @BindView(R.id.tv_update_status)
        public TextView tvUpdateStatus;

        public VideoListHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the course-introduction page. The evaluate containers' children are the star
     * ImageViews that bindCourseIntro and the rating dialog index by position.
     */
    public class CourseIntroHolder {
        @BindView(R.id.tv_exercise_num)
        public TextView tvExerciseNum;
        @BindView(R.id.tv_evaluate_num)
        public TextView tvEvaluateNum;
        @BindView(R.id.tv_learned_num)
        public TextView tvLearnedNum;
        @BindView(R.id.tv_course_intro)
        public TextView tvCourseIntro;
        @BindView(R.id.tv_teacher_name)
        public TextView tvTeacherName;
        @BindView(R.id.tv_video_num)
        public TextView tvVideoNum;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.itv_to_rank)
        public IconTextView itvToRank;
        @BindView(R.id.itv_detail_share)
        public IconTextView itvDetailShare;
        @BindView(R.id.ll_student_rank_container)
        public LinearLayout llStudentRankContainer;

        @BindView(R.id.ll_evaluate_container)
        public LinearLayout llEvaluateContainer;
        @BindView(R.id.ll_evaluate_result_container)
        public LinearLayout llEvaluateResultContainer;
        @BindView(R.id.tv_user_evaluate_num)
        public TextView tvUserEvaluateNum;
        @BindView(R.id.ll_user_evaluate_result_container)
        public LinearLayout llUserEvaluateResultContainer;
        @BindView(R.id.ll_evaluate_all_container)
        public LinearLayout llEvaluateAllContainer;
        @BindView(R.id.ll_user_evaluate_result_all_container)
        public LinearLayout llUserEvaluateResultAllContainer;

        @BindView(R.id.ll_video_progress_container)
        public LinearLayout llVideoProgressContainer;
        @BindView(R.id.ll_exercise_progress_container)
        public LinearLayout llExerciseProgressContainer;
        @BindView(R.id.pb_video_learn)
        public ProgressBar pbVideoLearn;
        @BindView(R.id.tv_video_learned)
        public TextView tvVideoLearned;
        @BindView(R.id.tv_video_total)
        public TextView tvVideoTotal;
        @BindView(R.id.pb_exercise_complete)
        public ProgressBar pbExerciseComplete;
        @BindView(R.id.tv_exercise_complete)
        public TextView tvExerciseComplete;
        @BindView(R.id.tv_exercise_total)
        public TextView tvExerciseTotal;

        public CourseIntroHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
