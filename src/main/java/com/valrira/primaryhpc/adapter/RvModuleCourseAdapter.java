/*
 * Shows course chapters as cards. The constructor hands the list to the base adapter,
 * onCreateViewHolder inflates hot_course_item, and onBindViewHolder fills image, title, tags,
 * buyer count and prices from the chapter at each position. Each holder registers its click
 * listener once and reads the chapter stored by its latest bind, so a recycled card opens the
 * chapter it currently shows. A click logs an analytics event and starts VideoDetailActivity for a
 * result, which needs mContext to be an Activity.
 */
package com.valrira.primaryhpc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.valrira.primaryhpc.bean.SubjectData;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * des:教学视频的适配器
 */
public class RvModuleCourseAdapter extends BaseRvAdapter<SubjectData.ModulesBean.ChaptersBean, RvModuleCourseAdapter.ViewHolder> {

    /**
     * Passes the chapters to the base adapter's addALL; binding reads them back from mList.
     */
    public RvModuleCourseAdapter(Context mContext, List<SubjectData.ModulesBean.ChaptersBean> mList) {
        super(mContext);
        addALL(mList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hot_course_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectData.ModulesBean.ChaptersBean bean = mList.get(position);
        mImageManager.loadUrlImage(bean.getPic_url(), holder.ivCourse);

        // Both counts arrive as strings and are parsed, so a non-numeric value throws. With 8 of
        // 12 videos the serialized tag shows; with 12 of 12 it hides.
        int videoNum = Integer.parseInt(bean.getVideos());
        int totalVideoNum = Integer.parseInt(bean.getTotal_videos());

        if (videoNum < totalVideoNum) {
            holder.tvSerialized.setVisibility(View.VISIBLE);
        } else {
            holder.tvSerialized.setVisibility(View.GONE);
        }

        holder.tvCourseTitle.setText(bean.getTitle());
        // have_buy equal to 1 shows the bought tag; any other value hides it.
        holder.tvHaveBuy.setVisibility(bean.getHave_buy() == 1 ? View.VISIBLE : View.GONE);
        holder.tvHaveSee.setText(String.valueOf(bean.getBuyers()));
        holder.tvNowPrice.setText(bean.getPrice());
        holder.tvOldPrice.setText(bean.getYprice());
        //动态调整老价格删除线的长度
        int widthYpreceContainer = StringUtils.getViewWidth(holder.llYpriceContainer);
        holder.tvOldPriceLine.setWidth(widthYpreceContainer + 2);
        // The click listener reads this stored bean, not the position.
        holder.setChapter(bean);

    }


    /**
     * An inner class, so the click listener can use the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tv_now_price)
        public TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.ll_yprice_container)
        public LinearLayout llYpriceContainer;
        @BindView(R.id.tv_old_price_line)
        public TextView tvOldPriceLine;
        public SubjectData.ModulesBean.ChaptersBean chapterBean;   //对应的实体类

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is registered once per holder; chapterBean is read at click time, so a
            // bind must have set it first.
            setItemClickListener();
        }

        /**
         * 设置实体数据
         */
        private void setChapter(SubjectData.ModulesBean.ChaptersBean courseBean) {
            chapterBean = courseBean;
        }


        private void setItemClickListener() {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "mycourse_item_mid");
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("cid", chapterBean.getId());
                    intent.putExtra("subject_id",chapterBean.getSid());
                    ((Activity) mContext).startActivityForResult(intent, ConstantData.COURSE_TO_VIDEODETAIL_REQUEST_CODE);
                }
            });
        }

    }
}
