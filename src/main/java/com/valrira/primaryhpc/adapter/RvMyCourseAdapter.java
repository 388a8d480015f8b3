/*
 * Shows the user's courses as rows with a cover image, title, exercise and video progress, and
 * days left, and opens the video detail screen for a tapped row. The constructor hands the list to
 * the base adapter. onCreateViewHolder inflates a row whose holder binds its views and installs
 * one click listener. onBindViewHolder fills the row and stores the course on the holder, and the
 * listener reads that course at click time. Several counts arrive as strings and go through
 * Integer.parseInt, which throws NumberFormatException on non-numeric text.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.bean.MyChapterBean;
import com.valrira.primaryhpc.common.ConstantData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RvMyCourseAdapter extends BaseRvAdapter<MyChapterBean.CourseBean, RvMyCourseAdapter.ViewHolder> {

    public RvMyCourseAdapter(Context mContext, List<MyChapterBean.CourseBean> mList) {
        super(mContext);
        addALL(mList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mList and mImageManager are inherited from BaseRvAdapter.
        MyChapterBean.CourseBean courseBean = mList.get(position);
        mImageManager.loadUrlImage(courseBean.getImg(),holder.ivCourse);
        // The serialized marker shows while the videos count is below total_videos; for example 8
        // of 12 shows it and 12 of 12 hides it. Both branches set visibility because a recycled
        // row would otherwise keep the previous course's state.
        if (Integer.parseInt(courseBean.getVideos())<Integer.parseInt(courseBean.getTotal_videos())){
            holder.tvSerialized.setVisibility(View.VISIBLE);
        }else{
            holder.tvSerialized.setVisibility(View.GONE);
        }
        holder.tvCourseTitle.setText(courseBean.getTitle());
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, max 20 with 5 complete fills a quarter of the bar.
        holder.pbCourseExer.setMax(Integer.parseInt(courseBean.getTotal_questions()));
        holder.pbCourseExer.setProgress(courseBean.getComplete_questions());
        holder.pbCourseVideo.setMax(Integer.parseInt(courseBean.getTotal_videos()));
        holder.pbCourseVideo.setProgress(courseBean.getComplete_videos());
        holder.tvExerComplete.setText(String.valueOf(courseBean.getComplete_questions()));
        // Totals are shown as the raw strings, while completed counts are ints converted to text.
        holder.tvExerCount.setText(courseBean.getTotal_questions());
        holder.tvVideoComplete.setText(String.valueOf(courseBean.getComplete_videos()));
        holder.tvVideoCount.setText(courseBean.getTotal_videos());
        // When expire_day is 0 the days-left group is made INVISIBLE rather than GONE, so it still
        // takes its space in the layout.
        if (courseBean.getExpire_day()==0){
            holder.llUsefulTime.setVisibility(View.INVISIBLE);
        }else{
            holder.llUsefulTime.setVisibility(View.VISIBLE);
            holder.tvUsefulTime.setText(String.valueOf(courseBean.getExpire_day()));
        }
        // This must run on every bind. The click listener reads course, so skipping it would open
        // the course this recycled row showed before.
        holder.setCourse(courseBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.my_course_item,parent,false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    /**
     * The holder is an inner, non-static class so its click listener can reach the adapter's
     * mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course)
        public ImageView ivCourse;
        @BindView(R.id.tv_serialized)
        public TextView tvSerialized;
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;
        @BindView(R.id.pb_course_exer)
        public ProgressBar pbCourseExer;
        @BindView(R.id.tv_exer_complete)
        public TextView tvExerComplete;
        @BindView(R.id.tv_exer_count)
        public TextView tvExerCount;
        @BindView(R.id.pb_course_video)
        public ProgressBar pbCourseVideo;
        @BindView(R.id.tv_video_complete)
        public TextView tvVideoComplete;
        @BindView(R.id.tv_video_count)
        public TextView tvVideoCount;
        @BindView(R.id.tv_useful_time)
        public TextView tvUsefulTime;
        @BindView(R.id.ll_useful_time)
        public LinearLayout llUsefulTime;

        /**
         * Set by onBindViewHolder through setCourse, and null until the first bind.
         */
        public MyChapterBean.CourseBean course;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are bound and the listener is installed once per holder, then reused for every
            // course the holder later shows.
            ButterKnife.bind(this,itemView);
            initItemClick();
        }

        private void setCourse(MyChapterBean.CourseBean courseBean) {
            course = courseBean;
        }

        private void initItemClick() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友盟统计
                    MobclickAgent.onEvent(mContext, "mycourse_item_mid");
                    // The course's cid, sid and mid travel as the cid, subject_id and module_id
                    // extras. mContext is cast to Activity to start for a result, so the adapter
                    // needs an Activity context or the tap throws ClassCastException.
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("cid", course.getCid());
                    intent.putExtra("subject_id",course.getSid());
                    intent.putExtra("module_id",course.getMid());
                    ((Activity) mContext).startActivityForResult(intent, ConstantData.COURSE_TO_VIDEODETAIL_REQUEST_CODE);
                }
            });
        }
    }
}
