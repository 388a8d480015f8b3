package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.DiscussDetailActivity;
import com.valrira.primaryhpc.bean.MyMessageBean;

import java.util.List;

/**
 * Comment reminders: who answered, what they wrote, when, and the user's own comment. A tap opens
 * that comment's thread.
 */
public class RvMyMessageAdapter extends BaseRvAdapter<MyMessageBean, RvMyMessageAdapter.ViewHolder> {

    public RvMyMessageAdapter(Context context, List<MyMessageBean> list) {
        super(context);
        mList = list;
    }

    /**
     * Takes the given list itself, so MyMessageActivity's later pages, added to that list, show
     * after a notify.
     */
    @Override
    public void upData(List<MyMessageBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_rv_my_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyMessageBean message = mList.get(position);
        mImageManager.loadCircleImage(message.getAvatar(), holder.ivAvatar);
        holder.tvNick.setText(message.getNick());
        holder.tvTime.setText(message.getDateline());
        holder.tvContent.setText(message.getContent());
        holder.tvComment.setText(message.getComment());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a buyer of the course could comment on it, so the thread opens with replying
                // allowed.
                Intent intent = new Intent(mContext, DiscussDetailActivity.class);
                intent.putExtra("commentId", Integer.parseInt(message.getComment_id()));
                intent.putExtra("isBuy", true);
                mContext.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAvatar;
        public TextView tvNick;
        public TextView tvTime;
        public TextView tvContent;
        public TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNick = itemView.findViewById(R.id.tv_nick);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
