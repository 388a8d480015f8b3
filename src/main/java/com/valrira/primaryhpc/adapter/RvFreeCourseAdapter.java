/*
 * Lists free courses as rows with a cover image, title, an optional bought label and a learning
 * figure, and opens a row's video when it is tapped. The beans reach the inherited list through
 * addALL in the constructor. onBindViewHolder copies one bean into the row's views and records it
 * on the holder. The click listener, set once when the holder is created, reads that recorded
 * bean, logs an analytics event and starts VideoFullActivity with the bean's fields as extras.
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
import com.valrira.primaryhpc.activity.VideoFullActivity;
import com.valrira.primaryhpc.bean.SubjectData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 课程列表的adapter
 */
public class RvFreeCourseAdapter extends BaseRvAdapter<SubjectData.FreeBean, RvFreeCourseAdapter.ViewHolder> {
    public RvFreeCourseAdapter(Context mContext, List<SubjectData.FreeBean> mList) {
        super(mContext);
        addALL(mList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectData.FreeBean courseVideoBean = mList.get(position);
        mImageManager.loadUrlImage(courseVideoBean.getImg(), holder.ivCourse);
        holder.tvCourseTitle.setText(courseVideoBean.getTitle());
        // Only a have_buy of exactly 1 shows the label; 0 or any other value hides it with GONE,
        // so it takes no space.
        holder.tvHaveBuy.setVisibility(courseVideoBean.getHave_buy() == 1 ? View.VISIBLE : View.GONE);
        // Converted to text first; a bare int passed to setText would be taken as a string
        // resource id.
        holder.tvHaveSee.setText(String.valueOf(courseVideoBean.getIslearning()) );
        // Lets the click listener, which was registered before any bind, act on the bean now shown
        // in this recycled row.
        holder.bindItem(holder, courseVideoBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply but the RecyclerView itself adds the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.free_course_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bean from the most recent bind, set through bindItem.
         */
        public SubjectData.FreeBean item;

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
            setupClickListener();
        }

        public void bindItem(ViewHolder holder, SubjectData.FreeBean item) {
            holder.setItem(item);
        }

        private void setItem(SubjectData.FreeBean item) {
            this.item = item;
        }

        private void setupClickListener() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "mycourse_item_mid");
                    // The extras keys below must match what VideoFullActivity reads; shareId
                    // carries the bean's id.
                    Intent intent = new Intent(mContext,VideoFullActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pl_id",item.getPl_id());
                    bundle.putString("shareId",item.getId());
                    bundle.putString("title",item.getTitle());
                    bundle.putString("picUrl",item.getImg());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
