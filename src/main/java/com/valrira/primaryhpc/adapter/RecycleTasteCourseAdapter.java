/*
 * Shows one RecyclerView item per TemaisBean from the base adapter's list. onCreateViewHolder
 * inflates the item layout and the ViewHolder fills its fields through ButterKnife;
 * onBindViewHolder then sets the row's left margin, loads the cover image by URL at 135 by 91, and
 * writes the title, the current and old prices, and the width of the strike line over the old
 * price.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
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
import com.valrira.primaryhpc.bean.HostDataBean;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.image.ImageManager;

import java.util.List;

public class RecycleTasteCourseAdapter extends BaseRvAdapter<HostDataBean.TemaisBean,RecycleTasteCourseAdapter.ViewHolder>{


    public RecycleTasteCourseAdapter(Context mContext, List<HostDataBean.TemaisBean> mList) {
        super(mContext, mList);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast needs flContainer to be the item's root view, whose layout parameters
        // RecyclerView supplies.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.flContainer.getLayoutParams();
        // Position 0 alone gets a 10 dp left margin converted to pixels; other positions are reset
        // to zero since a recycled holder keeps its previous margin.
        if(position == 0){
            layoutParams.setMargins(DensityUtil.dip2px(mContext,10),0,0,0);
        }else{
            layoutParams.setMargins(0,0,0,0);
        }

        HostDataBean.TemaisBean temaisBean = mList.get(position);
        ImageManager.getInstance().loadUrlImage(temaisBean.getPic_url(),holder.ivCoursePic,135,91);
        holder.tvCourseTitle.setText(temaisBean.getTitle());
        // Both prices get a ¥ prefix; getMprice feeds the current price and getY_mprice the old
        // one.
        holder.tvNowPrice.setText("¥"+temaisBean.getMprice());
        holder.tvOldPrice.setText("¥"+temaisBean.getY_mprice());
        // The strike line is sized to the width StringUtils.getViewWidth gives for the old price
        // view, plus 2 pixels.
        holder.tvOldPriceLine.setWidth(StringUtils.getViewWidth(holder.tvOldPrice)+2);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.taste_course_item_layout,parent,false);
        return new ViewHolder(view);
    }



    public class ViewHolder extends RecyclerView.ViewHolder{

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


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
