/*
 * Binds each TaskGoodBean to a list row and opens WorksDetailActivity with the work's id on tap,
 * in the same way as the homework square grid. The teacher and like counts get fixed Chinese
 * suffixes, while the other fields are shown as they arrive.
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
import com.valrira.primaryhpc.bean.TaskGoodBean;

import java.util.List;

/**
 * Rows of the praised works: the picture, author, practised text, reviewing teacher and likes. A
 * tap opens the work.
 */
public class RvTaskGoodAdapter extends BaseRvAdapter<TaskGoodBean, RvTaskGoodAdapter.ViewHolder> {

    /**
     * Unlike RvShowTaskAdapter, the list goes through the base constructor, which decides how
     * mList is set from it.
     */
    public RvTaskGoodAdapter(Context context, List<TaskGoodBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_rv_task_good, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TaskGoodBean work = mList.get(position);
        // The picture has rounded corners of radius 8, as in the square grid, and the avatar is a
        // circle.
        mImageManager.loadRoundImage(work.getPic_url(), holder.ivPic, 8);
        mImageManager.loadCircleImage(work.getAvatar(), holder.ivAvatar);
        holder.tvNick.setText(work.getNick());
        holder.tvKeyword.setText(work.getKeyword());
        // String concatenation adds the suffixes. A teacher "Li" shows as "Li点评" and a like value
        // "12" shows as "12喜欢". A null field prints as "null点评" or "null喜欢", because Java turns
        // null into the text "null".
        holder.tvTeacher.setText(work.getTeacher() + "点评");
        holder.tvLike.setText(work.getLike() + "喜欢");
        // The listener is replaced on every bind, so a recycled row always opens the work bound to
        // it last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorksDetailActivity.class);
                // The key must match the one WorksDetailActivity reads, and RvShowTaskAdapter uses
                // the same key "workId".
                intent.putExtra("workId", work.getId());
                mContext.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public ImageView ivAvatar;
        public TextView tvNick;
        public TextView tvKeyword;
        public TextView tvTeacher;
        public TextView tvLike;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNick = itemView.findViewById(R.id.tv_nick);
            tvKeyword = itemView.findViewById(R.id.tv_keyword);
            tvTeacher = itemView.findViewById(R.id.tv_teacher);
            tvLike = itemView.findViewById(R.id.tv_like);
        }
    }
}
