/*
 * Lists hot courses, free and paid, in one RecyclerView and chooses both layout and tap target
 * from each bean's free flag. The constructor hands the beans to the inherited list.
 * onBindViewHolder hides the price group for free beans and fills price, update tag and buyer
 * count for paid ones, then stores the bean on the holder. The holder's click listener, installed
 * once, reads that bean at tap time. Free courses go to VideoFullActivity. Paid ones go to
 * VideoDetailActivity for a result, which requires the adapter's context to be an Activity.
 */
package com.valrira.primaryhpc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.activity.VideoFullActivity;
import com.valrira.primaryhpc.bean.SubjectData;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 课程列表的adapter
 */
public class RvHotCourseAdapter extends BaseRvAdapter<SubjectData.HotsBean, RvHotCourseAdapter.ViewHolder> {
    public RvHotCourseAdapter(Context mContext, List<SubjectData.HotsBean> mList) {
        super(mContext);
        addALL(mList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectData.HotsBean courseVideoBean = mList.get(position);
        // Free and paid beans use different image fields (img versus pic_url) and different counts
        // (islearning versus buyers).
        if (courseVideoBean.isFree()){
            holder.llPriceContainer.setVisibility(View.GONE);
            mImageManager.loadUrlImage(courseVideoBean.getImg(), holder.ivCourse);
            holder.tvHaveSee.setText(String.valueOf(courseVideoBean.getIslearning()) );
        } else {
            holder.llPriceContainer.setVisibility(View.VISIBLE);
            mImageManager.loadUrlImage(courseVideoBean.getPic_url(), holder.ivCourse);
            // Both counts arrive as strings and are parsed as ints, so a non-numeric value throws
            // NumberFormatException; videos "8" with total_videos "12" shows the tag, while "12"
            // of "12" hides it.
            if (Integer.parseInt(courseVideoBean.getVideos()) < Integer.parseInt(courseVideoBean.getTotal_videos())){
                holder.tvSerialized.setVisibility(View.VISIBLE);
            } else {
                holder.tvSerialized.setVisibility(View.GONE);
            }
            // Paid rows show the buyer count in the same view that free rows use for islearning.
            holder.tvHaveSee.setText(String.valueOf(courseVideoBean.getBuyers()));
            holder.tvNowPrice.setText(courseVideoBean.getPrice());
            holder.tvOldPrice.setText(courseVideoBean.getYprice());
            // The old-price line is sized to the width StringUtils.getViewWidth reports for the
            // old-price container plus 2 pixels, so a container reported as 58 gives a 60-pixel
            // line.
            holder.tvOldPriceLine.setWidth(StringUtils.getViewWidth(holder.llYpriceContainer) + 2);
            // Only a have_buy of exactly 1 makes the bought label visible.
            holder.tvHaveBuy.setVisibility(courseVideoBean.getHave_buy() == 1 ? View.VISIBLE : View.GONE);
        }

        holder.tvCourseTitle.setText(courseVideoBean.getTitle());
        // Records the bean so the shared click listener opens the course now shown in this
        // recycled row.
        holder.bindItem(holder, courseVideoBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hot_course_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bean from the last bind; the listener reads isFree and the ids from it.
         */
        public SubjectData.HotsBean item;

        @BindView(R.id.iv_course)
        public ImageView ivCourse;
        @BindView(R.id.tv_serialized)
        public TextView tvSerialized;
        @BindView(R.id.tv_have_buy)
        public TextView tvHaveBuy;
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;
        @BindView(R.id.tv_have_see)
        public TextView tvHaveSee;
        @BindView(R.id.ll_price_container)
        public LinearLayout llPriceContainer;
        @BindView(R.id.tv_now_price)
        public TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.ll_yprice_container)
        public LinearLayout llYpriceContainer;
        @BindView(R.id.tv_old_price_line)
        public TextView tvOldPriceLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupClickListener();
        }

        public void bindItem(ViewHolder holder, SubjectData.HotsBean item) {
            holder.setItem(item);
        }

        private void setItem(SubjectData.HotsBean item) {
            this.item = item;
        }

        private void setupClickListener() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same analytics event is logged on both branches; only the target
                    // activity and its extras differ.
                    if (item.isFree()){
                        MobclickAgent.onEvent(mContext, "mycourse_item_mid");
                        Intent intent = new Intent(mContext,VideoFullActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("pl_id",item.getPl_id());
                        bundle.putString("shareId",item.getId());
                        bundle.putString("title",item.getTitle());
                        bundle.putString("picUrl",item.getImg());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        MobclickAgent.onEvent(mContext, "mycourse_item_mid");
                        // The paid path passes the course id as cid and the subject id, instead of
                        // the free path's playback bundle.
                        Intent intent=new Intent(mContext, VideoDetailActivity.class);
                        intent.putExtra("cid",item.getId());
                        intent.putExtra("subject_id",item.getSid());
                        ((Activity) mContext).startActivityForResult(intent,ConstantData.COURSE_TO_VIDEODETAIL_REQUEST_CODE);
                    }
                }
            });
        }
    }

}
