/*
 * Supplies hot-course rows to an AdapterView, reusing each row's views through a ViewHolder kept
 * in the view's tag. getView inflates a row only when no view is offered for reuse, hides the
 * divider after the last row, and fills the row from a HotsBean, including the larger of two video
 * counts and a strike line sized to the old price. upData swaps in a new list and asks the view to
 * redraw.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.HostDataBean;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.image.ImageManager;

import java.util.List;

public class RecycleHotCourseAdapter extends BaseAdapter {

    /**
     * Held by reference and replaced whole by upData; it must not be null, since getCount calls
     * size on it.
     */
    private List<HostDataBean.HotsBean> items;
    private Context context;

    public RecycleHotCourseAdapter(Context mContext, List<HostDataBean.HotsBean> mList) {
        context = mContext;
        items = mList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view gets its holder stored as the tag; a reused view must therefore come from
        // this adapter so its tag is a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_course_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden under the last row only; the else branch restores it because a
        // recycled view may have been the last row before.
        if (position == items.size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        HostDataBean.HotsBean hotsBean = items.get(position);
        holder.tvWathchedNum.setText(String.valueOf(hotsBean.getBuyers()));
        ImageManager.getInstance().loadUrlImage(hotsBean.getPic_url(), holder.ivCoursePic, 138, 93);
        holder.tvCourseName.setText(hotsBean.getTitle());
        holder.tvExerciseNum.setText(hotsBean.getQ_num());

        // Both counts arrive as strings and are parsed, so null or non-numeric text throws
        // NumberFormatException. The larger one is shown: videos "5" and total "20" give 20, and
        // "8" with "3" gives 8.
        int videoNum = Integer.parseInt(hotsBean.getVideos());
        int totalNum = Integer.parseInt(hotsBean.getTotal_videos());

        int num = videoNum;
        if (totalNum > videoNum) num = totalNum;

        holder.tvVideoNum.setText(String.valueOf(num));
        holder.tvNowPrice.setText("¥" + hotsBean.getPrice());
        holder.tvOldPrice.setText("¥" + hotsBean.getYprice());
        // The strike line is set to the width StringUtils.getViewWidth returns for the old price
        // view, plus 2 pixels.
        holder.tvOldPriceLine.setWidth(StringUtils.getViewWidth(holder.tvOldPrice) + 2);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv_course_pic)
        public ImageView ivCoursePic;
        @BindView(R.id.tv_course_name)
        public TextView tvCourseName;
        @BindView(R.id.tv_video_num)
        public TextView tvVideoNum;
        @BindView(R.id.tv_exercise_num)
        public TextView tvExerciseNum;
        @BindView(R.id.ll_container)
        public LinearLayout llContainer;
        @BindView(R.id.tv_wathched_num)
        public TextView tvWathchedNum;
        @BindView(R.id.tv_now_price)
        public TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.fl_old_price)
        public FrameLayout flOldPrice;
        @BindView(R.id.tv_old_price_line)
        public TextView tvOldPriceLine;
        @BindView(R.id.view_divider_line)
        public View dividerLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void upData(List<HostDataBean.HotsBean> list) {
        items = list;
        notifyDataSetChanged();
    }
}
