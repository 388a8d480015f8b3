/*
 * Shows free courses in a RecyclerView, one item per FreesBean from the list held by the base
 * adapter. onCreateViewHolder inflates the item layout and the ViewHolder fills its fields through
 * ButterKnife; onBindViewHolder then sets the row's left margin, loads the cover image by URL into
 * the image view at 135 by 91 and writes the duration.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.HostDataBean;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.image.ImageManager;

import java.util.List;

public class RecycleFreeCourseAdapter extends BaseRvAdapter<HostDataBean.FreesBean,RecycleFreeCourseAdapter.ViewHolder> {

    public RecycleFreeCourseAdapter(Context mContext, List<HostDataBean.FreesBean> mList) {
        super(mContext, mList);
    }

    @Override
    public RecycleFreeCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still lets the layout's own size attributes apply.
        View view= LayoutInflater.from(mContext).inflate(R.layout.free_course_item_layout,parent,false);
        return new RecycleFreeCourseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecycleFreeCourseAdapter.ViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.flContainer.getLayoutParams();
        // The cast above needs flContainer to be the item's root view. Only position 0 gets a 10
        // dp left margin, converted to pixels; every other position is reset to zero because a
        // recycled holder keeps the margin set for its previous item.
        if(position == 0){
            layoutParams.setMargins(DensityUtil.dip2px(mContext,10),0,0,0);
        }else{
            layoutParams.setMargins(0,0,0,0);
        }
        HostDataBean.FreesBean freesBean = mList.get(position);
        ImageManager.getInstance().loadUrlImage(freesBean.getImg(),holder.ivCoursePic,135,91);
        holder.tvTime.setText(freesBean.getDuration());
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course_pic)
        public ImageView ivCoursePic;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.fl_container)
        public FrameLayout flContainer;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
