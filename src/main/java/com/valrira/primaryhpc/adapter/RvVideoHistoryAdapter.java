/*
 * Binds each VideoHistoryData entry to a row showing the cover, title, course and time. The
 * adapter attaches no click listener, so tap handling belongs to the screen that owns the
 * RecyclerView.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.VideoHistoryData;

import java.util.List;

/**
 * Rows of the watch history: cover, video title, its course and when it was last watched. Taps are
 * handled by VideoHistoryActivity, which opens the video.
 */
public class RvVideoHistoryAdapter extends BaseRvAdapter<VideoHistoryData, RvVideoHistoryAdapter.ViewHolder> {

    public RvVideoHistoryAdapter(Context context, List<VideoHistoryData> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_rv_video_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoHistoryData data = mList.get(position);
        // The cover is loaded by URL as is, with no rounding or circle crop, unlike the square and
        // praise adapters.
        mImageManager.loadUrlImage(data.getImg(), holder.ivCover);
        holder.tvTitle.setText(data.getTitle());
        holder.tvCourse.setText(data.getChapter_title());
        // update_time is displayed exactly as the server sent it, with no date formatting or
        // parsing.
        holder.tvTime.setText(data.getUpdate_time());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvTitle;
        public TextView tvCourse;
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCourse = itemView.findViewById(R.id.tv_course);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
