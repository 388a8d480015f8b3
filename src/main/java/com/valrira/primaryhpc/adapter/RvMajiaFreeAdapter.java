/*
 * Shows each FreesBean as a card with an image, a title, a bought tag and a viewing count, and
 * opens VideoDetailActivity on a tap. onBindViewHolder writes the bound bean into the holder's
 * item field, and the click listener set once in the holder's constructor reads that field. A
 * recycled holder therefore opens the bean it currently shows.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.bean.MajiaIndexBean;
import com.valrira.primaryhpc.utils.DensityUtil;

import java.util.List;

/**
 * Free videos row of the home tab (horizontal). A tap opens the video's course detail at that
 * video (cid = the course, vid = the free video).
 */
public class RvMajiaFreeAdapter extends BaseRvAdapter<MajiaIndexBean.FreesBean, RvMajiaFreeAdapter.ViewHolder> {

    public RvMajiaFreeAdapter(Context mContext, List<MajiaIndexBean.FreesBean> mList) {
        super(mContext, mList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.free_course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first item gets a leading margin; the reset matters for recycled holders.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // dip2px converts 10 dp to pixels for the current screen density.
        layoutParams.setMargins(position == 0 ? DensityUtil.dip2px(mContext, 10) : 0, 0, 0, 0);
        MajiaIndexBean.FreesBean freesBean = mList.get(position);
        // The image loads through the base adapter's image manager.
        mImageManager.loadUrlImage(freesBean.getImg(), holder.ivCourse);
        holder.tvCourseTitle.setText(freesBean.getTitle());
        // A Have_buy value of 1 shows the bought tag and any other value hides it, which also
        // resets a recycled holder.
        holder.tvHaveBuy.setVisibility(freesBean.getHave_buy() == 1 ? View.VISIBLE : View.GONE);
        holder.tvHaveSee.setText(String.valueOf(freesBean.getIslearning()));
        // Must be set on every bind, because the click listener reads this field rather than the
        // position.
        holder.item = freesBean;
    }

    /**
     * Not static, so the click handler can use the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public MajiaIndexBean.FreesBean item;

        @BindView(R.id.iv_course)
        public ImageView ivCourse;
        @BindView(R.id.tv_have_buy)
        public TextView tvHaveBuy;
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;
        @BindView(R.id.tv_have_see)
        public TextView tvHaveSee;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // cid comes from the item's getCid and vid from its getId.
                    bundle.putString("cid", item.getCid());
                    bundle.putString("vid", item.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
