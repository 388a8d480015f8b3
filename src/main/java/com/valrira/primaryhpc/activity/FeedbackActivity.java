/*
 * Loads the user's feedback from mAPIService page by page into a RecyclerView, showing a blank
 * layout when the list is empty and a ViewPager over the list for viewing pictures. initData
 * starts again from page 1, and the scroll listener fetches the next page. The page, hasMore and
 * loading fields keep at most one request in flight and stop paging after a short page. Each row's
 * thumbnails call showPhotos, which refills the pager. A tap on a picture or the back key hides
 * the pager before back can leave the screen.
 */
package com.valrira.primaryhpc.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.BaseRvAdapter;
import com.valrira.primaryhpc.adapter.VpPhotoViewAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.FeedbackBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.PhotoView;
import com.valrira.primaryhpc.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The user's feedback so far, newest first, with the pictures sent and the answers. "我要反馈" opens
 * SubmitFeedActivity; coming back reloads the list. A picture tap shows the pictures full screen.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * A reply with exactly this many items is taken to mean more may follow.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.rv_feedback)
    public RecyclerView rvFeedback;
    @BindView(R.id.tv_feedback)
    public TextView tvFeedback;
    @BindView(R.id.icon_blank)
    public IconTextView iconBlank;
    @BindView(R.id.tv_blank)
    public TextView tvBlank;
    @BindView(R.id.layout_blank)
    public RelativeLayout layoutBlank;
    @BindView(R.id.vp_photos)
    public ViewPager vpPhotos;

    private FeedbackAdapter adapter;
    private List<PhotoView> photoViews = new ArrayList<>();
    private VpPhotoViewAdapter photoAdapter;
    /**
     * 1-based number of the page last asked for; page 1 replaces the list, later pages are
     * appended.
     */
    private int page = 1;
    private boolean hasMore = false;
    /**
     * True while a request is out, so the many scroll events fired at the bottom do not ask for
     * the same page again.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        adapter = new FeedbackAdapter(mContext);
        rvFeedback.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvFeedback.setAdapter(adapter);
        photoAdapter = new VpPhotoViewAdapter(photoViews);
        vpPhotos.setAdapter(photoAdapter);
    }

    @Override
    public void initData() {
        page = 1;
        loadFeedback();
    }

    @Override
    public void bindListener() {
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SubmitFeedActivity.class));
            }
        });
        // The next page is asked for when the last row comes into view.
        rvFeedback.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // All three must hold: with a full first page of 20 rows, showing row 19 asks for
                // page 2; a short last page or a request still in flight stops it.
                if (hasMore && !loading && manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    page++;
                    loadFeedback();
                }
            }
        });
    }

    private void loadFeedback() {
        loading = true;
        mAPIService.getFeedback(page, PAGE_SIZE).enqueue(new HttpCallback<BaseResponse<FeedbackBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<FeedbackBean>> call, BaseResponse<FeedbackBean> response) {
                loading = false;
                FeedbackBean data = response.getData();
                List<FeedbackBean.FeedbackItem> items = data == null ? null : data.getList();
                // Example: 20 items gives hasMore true, 7 gives false, and a null list also ends
                // paging.
                hasMore = items != null && items.size() == PAGE_SIZE;
                if (page == 1) {
                    adapter.upData(items);
                } else {
                    adapter.addAllAndUpdata(items);
                }
                // Checked after the adapter update, so the blank view reflects the whole list, not
                // just this page.
                layoutBlank.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                loading = false;
                // Steps back so the failed page is asked for again on the next scroll to the
                // bottom; page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                layoutBlank.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the given pictures full screen, starting at index. A tap on a picture closes them.
     */
    private void showPhotos(String[] urls, int index) {
        // photoViews is the list handed to photoAdapter in initView; it is emptied and refilled
        // for each call, then the adapter is notified.
        photoViews.clear();
        for (String url : urls) {
            PhotoView photoView = new PhotoView(mContext);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.enable();
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImageManager.loadUrlImage(url, photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpPhotos.setVisibility(View.GONE);
                }
            });
            photoViews.add(photoView);
        }
        photoAdapter.notifyDataSetChanged();
        // Jumps straight to the tapped picture without animation; the adapter is notified first so
        // that page exists.
        vpPhotos.setCurrentItem(index, false);
        vpPhotos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Back from SubmitFeedActivity: the new feedback is on the first page.
        initData();
    }

    @Override
    public void onBackPressed() {
        // While pictures are shown, back only closes them.
        if (vpPhotos.getVisibility() == View.VISIBLE) {
            vpPhotos.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One row per feedback: its text, when it was sent, its pictures and the answer, if any.
     */
    private class FeedbackAdapter extends BaseRvAdapter<FeedbackBean.FeedbackItem, FeedbackAdapter.ViewHolder> {

        FeedbackAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(R.layout.item_feedback, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FeedbackBean.FeedbackItem item = mList.get(position);
            holder.tvContent.setText(item.getContent());
            holder.tvTime.setText(item.getCreate_time());
            // The reply line is hidden or shown explicitly both ways because the holder may come
            // from a row that set it the other way.
            if (TextUtils.isEmpty(item.getReply())) {
                holder.tvReply.setVisibility(View.GONE);
            } else {
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvReply.setText("回复：" + item.getReply());
            }
            // Rows are recycled, so the thumbnails of the row bound before are removed before this
            // row's are added.
            holder.llImages.removeAllViews();
            // images is a comma-separated list: "a.jpg,b.jpg" gives two thumbnails, while an empty
            // or null value gives none and hides the strip.
            final String[] urls = TextUtils.isEmpty(item.getImages()) ? new String[0] : item.getImages().split(",");
            holder.llImages.setVisibility(urls.length == 0 ? View.GONE : View.VISIBLE);
            // Thumbnails are 60 dp squares with 8 dp to their right, converted to pixels for this
            // screen.
            int size = DensityUtil.dip2px(mContext, 60);
            for (int i = 0; i < urls.length; i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 8), 0);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageManager.loadUrlImage(urls[i], imageView);
                // Copied into a final local so each thumbnail opens the pager at its own position.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotos(urls, index);
                    }
                });
                holder.llImages.addView(imageView);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;
            TextView tvTime;
            TextView tvReply;
            LinearLayout llImages;

            ViewHolder(View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvReply = itemView.findViewById(R.id.tv_reply);
                llImages = itemView.findViewById(R.id.ll_images);
            }
        }
    }
}
