/*
 * Feeds a GridView with one cell per course of a package. getView inflates the cell layout only
 * for a fresh view and keeps a ButterKnife-bound ViewHolder in the view's tag. On every call it
 * fills the image, title, video count and exercise count from the course at that position. The
 * list is kept by reference, so later edits to it appear once the adapter is notified.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.PackageDetailBean;
import com.valrira.primaryhpc.utils.image.ImageManager;

import java.util.List;

public class CourseGridviewAdapter extends BaseAdapter {
    private List<PackageDetailBean.CoursesBean> courseList;
    private Context context;

    public CourseGridviewAdapter(Context context, List<PackageDetailBean.CoursesBean> courses) {
        this.courseList = courses;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws no cells instead of throwing. getItem and
        // getView still index the list directly, and the grid asks them only for positions below
        // this count.
        return courseList != null ? courseList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout params declared on the item's root, so
            // the grid applies its own defaults to the cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.package_course_gridview_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PackageDetailBean.CoursesBean coursesBean = courseList.get(position);

        ImageManager.getInstance().loadUrlImage(coursesBean.getImg(), holder.ivCoursePic);
        // %s renders the count in whatever type the bean returns, e.g. 12 becomes "视频 : 12集".
        holder.tvVideoNum.setText(String.format("视频 : %s集", coursesBean.getVideos()));
        holder.tvExerciseNum.setText(String.format("习题 : %s题", coursesBean.getQ_num()));
        holder.tvCourseDesc.setText(coursesBean.getTitle());
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv_course_pic)
        public ImageView ivCoursePic;
        @BindView(R.id.tv_course_desc)
        public TextView tvCourseDesc;
        @BindView(R.id.tv_video_num)
        public TextView tvVideoNum;
        @BindView(R.id.tv_exercise_num)
        public TextView tvExerciseNum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
