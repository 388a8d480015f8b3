/*
 * Binds each video entry to a list row showing a numbered title, a free label, download state,
 * exercise and credit progress, and a description in a WebView driven through a JavaScript bridge.
 * getView reuses each row's ViewHolder through the view tag and loads a local HTML page into the
 * description WebView. When the page finishes loading, the description is pushed in as a single
 * line. The adapter keeps one selected row across calls (selectedHolder, selectedVideo,
 * selectedJavaScriptInterface and currentPosition), so choosing another row can recolor the
 * earlier title and fold its expanded description. Clicks go to optional listeners set by the
 * caller, and download state is read from DBManager and the Polyv downloader.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.VideoDetailBean;
import com.valrira.primaryhpc.bean.VideoDownloadInfo;
import com.valrira.primaryhpc.sqlite.DBManager;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.StringTransform;
import com.valrira.primaryhpc.view.CustomExpandableLayout;
import com.valrira.primaryhpc.view.IconTextView;
import com.easefun.polyvsdk.PolyvDownloaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频列表适配器
 */
public class VideoDetailListAdapter extends BaseAdapter {
    private Context context;
    private List<VideoDetailBean.VideosBean> videos;
    private DBManager dbManager;
    /**
     * One shared animation for every row's spinning download icon: a full turn around the view's
     * center every 500 ms, repeating without end.
     */
    private RotateAnimation rotateAnimation;
    private OnExerciseClickListener exerciseClickListener;
    private OnDownloadClickListener downloadClickListener;
    private OnItemScreenCastClickListener itemScreenCastClickListener;
    private OnItemClickListener itemClickListener;
    /**
     * The three selected fields are always written together and describe one row, so that row can
     * be folded and recolored when another row is chosen.
     */
    private JavaScriptInterface selectedJavaScriptInterface;
    private ViewHolder selectedHolder;
    private VideoDetailBean.VideosBean selectedVideo;
    /**
     * Position whose title is drawn in the theme color when bound. It starts at -1, which no
     * position matches, so nothing is highlighted until it is set.
     */
    private int selectionId = -1;
    /**
     * When true, the free label is hidden on every row.
     */
    private boolean isBuy = false;
    /**
     * Position of the last row made current by an item click, a screen-cast click or a bind of the
     * selectionId row. Clicks compare against it to tell a new row from a repeat click.
     */
    private int currentPosition = -1;
    /**
     * Only screen-cast clicks update this, so a repeat cast click on the same row skips the cast
     * listener and the title recoloring.
     */
    private int lastPosition = -1;


    private List<Integer> positions;

    /**
     * No notifyDataSetChanged here, so the new value shows only when rows are next bound.
     */
    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public interface OnItemScreenCastClickListener {
        public abstract void OnItemScreenCastClick(int currentItem);
    }

    public interface OnItemClickListener {
        public abstract void onItemClick(int currentItem);
    }

    public interface OnDownloadClickListener {
        /**
         * A row's download button always passes false for isAddAll.
         */
        public abstract void onDownloadClick(int currentItem, boolean isAddAll);
    }

    public interface OnExerciseClickListener {
        public abstract void onExerciseClick(int currentItem);
    }

    public void setOnDownloadClickListener(OnDownloadClickListener mOnDownloadClickListener) {
        downloadClickListener = mOnDownloadClickListener;
    }

    public void setOnExerciseClickListener(OnExerciseClickListener mOnExerciseClickListener) {
        exerciseClickListener = mOnExerciseClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        itemClickListener = mOnItemClickListener;
    }

    public void setOnItemScreenCastClickListener(OnItemScreenCastClickListener mOnItemScreenCastClickListener) {
        itemScreenCastClickListener = mOnItemScreenCastClickListener;
    }

    /**
     * 学到第几节
     */
    public void setSelectionId(int selection_id) {
        // Calling notifyDataSetChanged re-binds the visible rows, so getView applies the highlight
        // check against this position.
        this.selectionId = selection_id;
        notifyDataSetChanged();
    }

    private void noop() {
    }

    public VideoDetailListAdapter(Context mContext, List<VideoDetailBean.VideosBean> videolist) {
        this.context = mContext;
        // The caller's list is kept by reference, so later changes to it show after the caller
        // calls notifyDataSetChanged.
        videos = videolist;
        positions = new ArrayList<>();
        dbManager = new DBManager(mContext);
        // RELATIVE_TO_SELF with 0.5 on both axes puts the pivot at the icon's center.
        rotateAnimation = new RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public int getCount() {
        // A null list is treated as an empty list of 0 rows.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not follow an item when the list changes order.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    /**
     * Looks up each row's views once. Row views come from the expandable layout's item part; the
     * description and info views come from its menu part.
     */
    public class ViewHolder {
        public View itemLayout;
        public View menuLayout;
        public ImageView downloadIcon;
        public ImageView downloadingIcon;
        public ImageView exerciseIcon;
        public TextView freeLabel;
        public TextView videoName;
        public FrameLayout downloadButton;
        public WebView descWebView;
        public LinearLayout infoContainer;
        public TextView rateText;
        public TextView exerciseNumText;
        public TextView creditNumText;
        public IconTextView collapseIcon;
        public CustomExpandableLayout expandableLayout;
        /**
         * Holds 0 after the page loads, 1 while the description is expanded by the collapse icon,
         * and 2 after it has been folded back to one line.
         */
        public int expandState;
        public ImageView screenCastIcon;

        public ViewHolder(View v) {
            expandableLayout = (CustomExpandableLayout) v.findViewById(R.id.customExpandableLayout);
            itemLayout = expandableLayout.getItemLayoutView();
            menuLayout = expandableLayout.getMenuLayoutView();
            downloadIcon = (ImageView) itemLayout.findViewById(R.id.iv_download_icon);
            downloadingIcon = (ImageView) itemLayout.findViewById(R.id.iv_downloading_icon);
            exerciseIcon = (ImageView) itemLayout.findViewById(R.id.iv_to_exercise_icon);
            freeLabel = (TextView) itemLayout.findViewById(R.id.tv_free);
            videoName = (TextView) itemLayout.findViewById(R.id.tv_video_name);
            downloadButton = (FrameLayout) itemLayout.findViewById(R.id.fl_download);
            descWebView = (WebView) menuLayout.findViewById(R.id.wv_desc);
            infoContainer = (LinearLayout) menuLayout.findViewById(R.id.ll_info_container);
            rateText = (TextView) menuLayout.findViewById(R.id.tv_exercise_rate);
            exerciseNumText = (TextView) menuLayout.findViewById(R.id.tv_exercise_num);
            creditNumText = (TextView) menuLayout.findViewById(R.id.tv_credit_num);
            collapseIcon = (IconTextView) menuLayout.findViewById(R.id.itv_collapse);
            screenCastIcon = (ImageView) itemLayout.findViewById(R.id.iv_screen_cast);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // Views are inflated only when ListView has none to recycle, and the holder is stored
            // in the tag so recycled views skip the lookups.
            view = LayoutInflater.from(context).inflate(R.layout.videodetail_video_item_container_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VideoDetailBean.VideosBean video = videos.get(position);
        holder.descWebView.getSettings().setJavaScriptEnabled(true);
        holder.descWebView.setBackgroundColor(Color.TRANSPARENT);
        holder.descWebView.setVerticalScrollBarEnabled(false);
        // Each bind makes a new bridge object bound to this holder and registers it under the name
        // "android". The click handlers below call this same object.
        final JavaScriptInterface jsInterface = new JavaScriptInterface(context, holder);
        holder.descWebView.addJavascriptInterface(jsInterface, "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            holder.descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            holder.descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The page is reloaded on every bind, even on a recycled view. The client set next
        // replaces the one from the earlier bind, so onPageFinished uses this bind's video.
        holder.descWebView.loadUrl("file:///android_asset/videodesc.html");
        holder.descWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                jsInterface.setSingleLine();
                // Newlines are stripped so the text fits the one-line layout, and expandState
                // returns to 0 for the fresh page.
                String desc = video.getDesc().replace("\n", "");
                holder.expandState = 0;
                jsInterface.setContent(desc);
            }
        });

        // The free flag is the string "1". The label shows only for a free video while the course
        // is not bought.
        if (video.getIsfree().equals("1") && !isBuy) {
            holder.freeLabel.setVisibility(View.VISIBLE);
        } else {
            holder.freeLabel.setVisibility(View.GONE);
        }

        //判断该视频是否已经播放结束
        if (Integer.parseInt(video.getIs_complete()) == 1) {
            holder.videoName.setTextColor(Color.parseColor("#b2b2b2"));
        } else {
            holder.videoName.setTextColor(ContextCompat.getColor(context, R.color.font_82));
        }

        // Row numbers are padded to two digits. Position 8 shows "09  title" and position 9 shows
        // "10  title".
        if (position < 9) {
            holder.videoName.setText("0" + (position + 1) + "  " + video.getTitle());
        } else {
            holder.videoName.setText((position + 1) + "  " + video.getTitle());
        }
        // Three download states: finished, in the download table, or neither. Each branch resets
        // the spinner and icon because a recycled view may still show another row's state.
        if (dbManager.isAddDownloadfinish(video.getPl_id())) {
            holder.downloadingIcon.clearAnimation();
            holder.downloadingIcon.setVisibility(View.GONE);
            holder.downloadIcon.setImageResource(R.drawable.download_finish_icon);
        } else if (dbManager.isAddDownloading(video.getPl_id())) {
            VideoDownloadInfo info = dbManager.getDownloadingFile(video.getPl_id());
            // Even a row in the download table shows the pause icon and spinner only while the
            // Polyv downloader for its vid and bitrate is actually running.
            if (PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate()).isDownloading()) {
                holder.downloadingIcon.setVisibility(View.VISIBLE);
                holder.downloadingIcon.startAnimation(rotateAnimation);
                holder.downloadIcon.setImageResource(R.drawable.download_pause_icon);
            } else {
                holder.downloadingIcon.clearAnimation();
                holder.downloadingIcon.setVisibility(View.GONE);
                holder.downloadIcon.setImageResource(R.drawable.download_icon);
            }
        } else {
            holder.downloadingIcon.clearAnimation();
            holder.downloadingIcon.setVisibility(View.GONE);
            holder.downloadIcon.setImageResource(R.drawable.download_icon);
        }

        // For example, a rate of 80 shows as "80 %".
        holder.rateText.setText(video.getRate_rate() + " %");

        // A null question count counts as 0. The complete icon appears only when there are
        // questions and all are answered: 5 of 5 gets it, while 0 of 0 and 3 of 5 do not.
        int num = video.getQuestion_num() == null ? 0 : Integer.parseInt(video.getQuestion_num());
        if (num == 0 || video.getComplete_question() != num) {
            holder.exerciseIcon.setImageResource(R.drawable.video_to_exercise_icon);
        } else {
            holder.exerciseIcon.setImageResource(R.drawable.video_exercise_complete_icon);
        }
        SpannableStringBuilder subjectBuilder = new SpannableStringBuilder(video.getComplete_question() + " / " + video.getQuestion_num());
        // The span runs from 0 to the length of the completed count. In "3 / 5" only "3" is
        // colored; in "12 / 20" only "12" is colored.
        subjectBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), 0, String.valueOf(video.getComplete_question()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.exerciseNumText.setText(subjectBuilder);

        SpannableStringBuilder creditBuilder = new SpannableStringBuilder(video.getUser_credits() + " / " + video.getTotal_cridits());
        // The same coloring applies to credits: in "12 / 40" only the earned "12" takes the theme
        // color.
        creditBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), 0, String.valueOf(video.getUser_credits()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.creditNumText.setText(creditBuilder);

        //练习点击监听
        holder.exerciseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exerciseClickListener != null) {
                    exerciseClickListener.onExerciseClick(position);
                }
            }
        });

        //下载点击监听
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloadClickListener != null) {
                    downloadClickListener.onDownloadClick(position, false);
                }
            }
        });

        //点击listview的item出发该监听
        // The listener fires and titles are recolored only when a different row is clicked. The
        // previous title goes back to grey if completed, or the normal color otherwise.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectionId is updated without notifyDataSetChanged, so the highlight survives
                // when this row is recycled and bound again.
                selectionId = position;
                if (currentPosition != position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    //选中标题变为主题色
                    holder.videoName.setTextColor(ContextCompat.getColor(context, R.color.theme_color));

                    //处理之前点击过的标题颜色
                    if (selectedHolder != null) {
                        if (Integer.parseInt(selectedVideo.getIs_complete()) == 1) {
                            selectedHolder.videoName.setTextColor(Color.parseColor("#b2b2b2"));
                        } else {
                            selectedHolder.videoName.setTextColor(ContextCompat.getColor(context, R.color.font_82));
                        }
                    }
                }
                // With this row's menu open and its description expanded, the description is
                // folded back to one line. The text is read from this row's video.
                if (holder.expandableLayout.isMenuOpen()) {
                    if (holder.expandState == 1) {
                        jsInterface.setSingleLine();
                        String desc = video.getDesc().replace("\n", "");
                        holder.expandState = 2;
                        jsInterface.setContent(desc);
                        holder.collapseIcon.setText(R.string.icon_pulldown);
                    }
                    // A click on a different row whose menu is open drops the stored selection.
                    // The next click on another row then folds no earlier description.
                    if (currentPosition != position) {
                        selectedJavaScriptInterface = null;
                        selectedVideo = null;
                        selectedHolder = null;
                    }
                } else {
                    // When this row's menu is closed and another row was current, that row's
                    // expanded description is folded to one line through its own bridge object and
                    // video before this row takes over the selection.
                    if (selectedHolder != null && currentPosition != position) {
                        if (selectedHolder.expandState == 1) {
                            selectedJavaScriptInterface.setSingleLine();
                            String desc = selectedVideo.getDesc().replace("\n", "");
                            selectedHolder.expandState = 2;
                            selectedJavaScriptInterface.setContent(desc);
                            selectedHolder.collapseIcon.setText(R.string.icon_pulldown);
                        } else if (selectedHolder.expandState == 2) {

                        }
                    }
                    selectedJavaScriptInterface = jsInterface;
                    selectedVideo = video;
                    selectedHolder = holder;
                }
                // Updated last, because every check above needs the position from before this
                // click.
                currentPosition = position;
            }
        });

        //点击了collapseIcon
        holder.collapseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The expand state is read from the icon's text: the pull-down icon means
                // collapsed. Expanding sets the menu container and WebView to WRAP_CONTENT, gives
                // the info container a 9dp bottom margin, and keeps line breaks as <br/>.
                if (holder.collapseIcon.getText().equals(context.getString(R.string.icon_pulldown))) {
                    holder.expandableLayout.getMenuContainerLayout().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.descWebView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) holder.infoContainer.getLayoutParams();
                    descParams.bottomMargin = DensityUtil.dip2px(context, 9);
                    jsInterface.setExpand();
                    String desc = video.getDesc().replace("\n", "<br/>");
                    holder.expandState = 1;
                    jsInterface.setContent(desc);
                    holder.collapseIcon.setText(R.string.icon_pullup);
                } else {
                    // Collapsing pins the WebView to an 18dp height and strips the newlines for
                    // the one-line layout.
                    holder.descWebView.getLayoutParams().height = DensityUtil.dip2px(context, 18);
                    jsInterface.setSingleLine();
                    String desc = video.getDesc().replace("\n", "");
                    holder.expandState = 2;
                    jsInterface.setContent(desc);
                    holder.collapseIcon.setText(R.string.icon_pulldown);
                }
            }
        });

        // This works like the item click but checks lastPosition. It resets the earlier title
        // before coloring this one, so a row that is both earlier and current ends in the theme
        // color.
        holder.screenCastIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionId = position;
                if (lastPosition != position) {
                    if (itemScreenCastClickListener != null) {
                        itemScreenCastClickListener.OnItemScreenCastClick(position);
                    }
                    //处理之前点击过的标题颜色
                    if (selectedHolder != null) {
                        if (Integer.parseInt(selectedVideo.getIs_complete()) == 1) {
                            selectedHolder.videoName.setTextColor(Color.parseColor("#b2b2b2"));
                        } else {
                            selectedHolder.videoName.setTextColor(ContextCompat.getColor(context, R.color.font_82));
                        }
                    }
                    //选中标题变为主题色
                    holder.videoName.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                }
                if (holder.expandableLayout.isMenuOpen()) {
                    if (holder.expandState == 1) {
                        jsInterface.setSingleLine();
                        String desc = video.getDesc().replace("\n", "");
                        holder.expandState = 2;
                        jsInterface.setContent(desc);
                        holder.collapseIcon.setText(R.string.icon_pulldown);
                    }
                    if (currentPosition != position) {
                        selectedJavaScriptInterface = null;
                        selectedVideo = null;
                        selectedHolder = null;
                    }
                } else {
                    if (selectedHolder != null && currentPosition != position) {
                        if (selectedHolder.expandState == 1) {
                            selectedJavaScriptInterface.setSingleLine();
                            String desc = selectedVideo.getDesc().replace("\n", "");
                            selectedHolder.expandState = 2;
                            selectedJavaScriptInterface.setContent(desc);
                            selectedHolder.collapseIcon.setText(R.string.icon_pulldown);
                        } else if (selectedHolder.expandState == 2) {

                        }
                    }
                    selectedJavaScriptInterface = jsInterface;
                    selectedVideo = video;
                    selectedHolder = holder;
                }
                // Whichever branch ran, the tapped row ends as the selected row. Both positions
                // are then set, so a later item click on this row does not fire onItemClick again.
                selectedJavaScriptInterface = jsInterface;
                selectedVideo = video;
                selectedHolder = holder;
                currentPosition = position;
                lastPosition = position;
            }
        });

        // When a row binds as the selectionId row with its menu closed, it takes over the
        // selection, folds any earlier expanded description, and sets currentPosition so a click
        // on it is seen as a repeat.
        if (selectionId == position) {
            holder.videoName.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
            if (!holder.expandableLayout.isMenuOpen()) {
                if (selectedHolder != null && selectedHolder.expandState == 1) {
                    selectedJavaScriptInterface.setSingleLine();
                    String desc = selectedVideo.getDesc().replace("\n", "");
                    selectedHolder.expandState = 2;
                    selectedJavaScriptInterface.setContent(desc);
                    selectedHolder.collapseIcon.setText(R.string.icon_pulldown);
                }
                selectedJavaScriptInterface = jsInterface;
                selectedVideo = video;
                selectedHolder = holder;
                currentPosition = position;
            }
        }
        return view;
    }

    /**
     * Wraps one row's holder. Each method posts a javascript: URL to the row's WebView through
     * post, so it runs on the view's thread even when called from the JavaScript bridge thread.
     * The URLs call setContent, setExpand and setSingleLine in the loaded page.
     */
    public class JavaScriptInterface {
        public Context context;
        public ViewHolder holder;

        public JavaScriptInterface(Context c, ViewHolder holder) {
            context = c;
            this.holder = holder;
        }

        @JavascriptInterface
        public void setContent(final String content) {
            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The content goes through StringTransform.stringToJson before being placed
                    // inside the single-quoted argument of setContent.
                    holder.descWebView.loadUrl("javascript: setContent('" + StringTransform.stringToJson(content, true) + "')");
                }
            });
        }

        @JavascriptInterface
        public void setExpand() {
            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    holder.descWebView.loadUrl("javascript: setExpand()");
                }
            });
        }

        @JavascriptInterface
        public void setSingleLine() {
            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    holder.descWebView.loadUrl("javascript: setSingleLine()");
                }
            });
        }

        @JavascriptInterface
        public void confirmClick(String answerStr) {
        }

        @JavascriptInterface
        public void contentComplete() {
        }
    }
}
