/*
 * Binds each ShowTaskBean of a caller-owned list to one grid cell, loading the work picture and
 * avatar through the inherited ImageManager. Tapping a cell starts WorksDetailActivity with that
 * work's id. Because the adapter and its caller hold the same list, items the caller adds are
 * shown once the adapter is notified.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.WorksDetailActivity;
import com.valrira.primaryhpc.bean.ShowTaskBean;

import java.util.List;

/**
 * Grid cells of the homework square: the work's picture, its author and likes. It shows the very
 * list it is given, so WorkSquareInnerFragment appends later pages to that list. A tap opens the
 * work.
 */
public class RvShowTaskAdapter extends BaseRvAdapter<ShowTaskBean, RvShowTaskAdapter.ViewHolder> {

    /**
     * The base constructor gets only the context, and the list reference itself is stored as
     * mList, so the caller and this adapter share one list object.
     */
    public RvShowTaskAdapter(Context context, List<ShowTaskBean> list) {
        super(context);
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_rv_show_task, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShowTaskBean work = mList.get(position);
        // The work picture is drawn with rounded corners of radius 8 in the unit loadRoundImage
        // takes, and the avatar below is cropped to a circle.
        mImageManager.loadRoundImage(work.getPic_url(), holder.ivPic, 8);
        mImageManager.loadCircleImage(work.getAvatar(), holder.ivAvatar);
        holder.tvNick.setText(work.getNick());
        holder.tvLike.setText(work.getLike());
        // Each bind sets a new listener, which replaces the listener of whatever item this
        // recycled view showed before. Because work is final, the listener opens the item bound at
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorksDetailActivity.class);
                // WorksDetailActivity is expected to read the id under the key "workId".
                intent.putExtra("workId", work.getId());
                mContext.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public ImageView ivAvatar;
        public TextView tvNick;
        public TextView tvLike;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNick = itemView.findViewById(R.id.tv_nick);
            tvLike = itemView.findViewById(R.id.tv_like);
        }
    }
}
