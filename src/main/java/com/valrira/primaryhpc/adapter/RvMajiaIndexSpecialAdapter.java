/*
 * Lists TemaisBean offers as cards and opens VideoDetailActivity with the course's id, subject id
 * and module id on a tap. Bind fills the holder's views and stores the bean in item, which the
 * constructor's click listener reads, so each tap uses the bean shown at that moment. The old
 * price is struck through by sizing a separate line view to the width of the old price view.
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
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.StringUtils;

import java.util.List;

/**
 * Special-offer (特卖) courses row of the home tab (horizontal): picture, title, offer price and
 * the struck-through original price. A tap opens the course detail.
 */
public class RvMajiaIndexSpecialAdapter extends BaseRvAdapter<MajiaIndexBean.TemaisBean, RvMajiaIndexSpecialAdapter.ViewHolder> {

    public RvMajiaIndexSpecialAdapter(Context mContext, List<MajiaIndexBean.TemaisBean> mList) {
        super(mContext, mList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.taste_course_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first item gets a leading margin; the reset matters for recycled holders.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.flContainer.getLayoutParams();
        layoutParams.setMargins(position == 0 ? DensityUtil.dip2px(mContext, 10) : 0, 0, 0, 0);
        MajiaIndexBean.TemaisBean temaisBean = mList.get(position);
        mImageManager.loadUrlImage(temaisBean.getPic_url(), holder.ivCoursePic, 135, 91);
        holder.tvCourseTitle.setText(temaisBean.getTitle());
        // Both prices get a yen sign in front and are otherwise shown as given.
        holder.tvNowPrice.setText("¥" + temaisBean.getMprice());
        holder.tvOldPrice.setText("¥" + temaisBean.getY_mprice());
        // The line is 2 wider than the width StringUtils.getViewWidth reports for the old price
        // view, so a reported width of 40 gives a line of 42.
        holder.tvOldPriceLine.setWidth(StringUtils.getViewWidth(holder.tvOldPrice) + 2);
        // Stored on every bind so the click listener, which is set once per holder, opens the
        // current bean.
        holder.item = temaisBean;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MajiaIndexBean.TemaisBean item;

        @BindView(R.id.iv_course_pic)
        public ImageView ivCoursePic;
        @BindView(R.id.tv_now_price)
        public TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.tv_old_price_line)
        public TextView tvOldPriceLine;
        @BindView(R.id.fl_container)
        public LinearLayout flContainer;
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // cid is the offer's own id here, sent together with its subject and module
                    // ids.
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
