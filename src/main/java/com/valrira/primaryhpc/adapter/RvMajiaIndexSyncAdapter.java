/*
 * Lists a module's ChaptersBean courses as cards and opens VideoDetailActivity with the course id,
 * subject id and module id on a tap. The constructor passes the given list to addALL. Bind shows a
 * serialized tag when fewer videos are out than planned, along with a bought tag, the buyer count
 * and both prices. It also stores the bean in the holder's item field, which the click listener
 * set once in the constructor reads.
 */
package com.valrira.primaryhpc.adapter;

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
import com.valrira.primaryhpc.bean.MajiaIndexBean;
import com.valrira.primaryhpc.utils.StringUtils;

import java.util.List;

/**
 * Courses of one home-tab module page: picture, title, serialized tag, bought tag, buyers and
 * prices. A tap opens the course detail.
 */
public class RvMajiaIndexSyncAdapter extends BaseRvAdapter<MajiaIndexBean.Module2Bean.ChaptersBean, RvMajiaIndexSyncAdapter.ViewHolder> {

    /**
     * A null list gives an empty page.
     */
    public RvMajiaIndexSyncAdapter(Context mContext, List<MajiaIndexBean.Module2Bean.ChaptersBean> mList) {
        super(mContext);
        addALL(mList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hot_course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MajiaIndexBean.Module2Bean.ChaptersBean bean = mList.get(position);
        mImageManager.loadUrlImage(bean.getPic_url(), holder.ivCourse);
        // Fewer released videos than planned marks the course as still being serialized.
        if (Integer.parseInt(bean.getVideos()) < Integer.parseInt(bean.getTotal_videos())) {
            holder.tvSerialized.setVisibility(View.VISIBLE);
        } else {
            holder.tvSerialized.setVisibility(View.GONE);
        }
        holder.tvCourseTitle.setText(bean.getTitle());
        // Only a value of 1 shows the bought tag; any other value hides it, which resets a
        // recycled holder.
        holder.tvHaveBuy.setVisibility(bean.getHave_buy() == 1 ? View.VISIBLE : View.GONE);
        // On this card tvHaveSee shows the buyer count.
        holder.tvHaveSee.setText(String.valueOf(bean.getBuyers()));
        // Prices are shown as the given strings, with no currency sign added here.
        holder.tvNowPrice.setText(bean.getPrice());
        holder.tvOldPrice.setText(bean.getYprice());
        // The strike line is sized to the whole old price container rather than just its text,
        // plus 2, so a container width of 60 gives a line of 62.
        holder.tvOldPriceLine.setWidth(StringUtils.getViewWidth(holder.llYpriceContainer) + 2);
        // Set on every bind, because the click listener reads this field.
        holder.item = bean;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MajiaIndexBean.Module2Bean.ChaptersBean item;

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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // cid is the course's own id.
                    bundle.putString("cid", item.getId());
                    bundle.putString("subject_id", item.getSid());
                    bundle.putString("module_id", item.getMid());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
