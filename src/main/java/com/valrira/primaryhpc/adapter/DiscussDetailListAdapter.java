/*
 * Feeds a ListView of replies. getView inflates or reuses a row, keeps its views in a ViewHolder
 * tag, and fills avatar, name, time, like count and text from the reply at that position. A row
 * tap reaches the OnItemClickListener only for a buyer on a live reply. A like tap posts through
 * RetrofitClient; on success it marks the reply liked in the list and redraws.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.DiscussReplyBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.image.ImageManager;
import com.valrira.primaryhpc.utils.image.ImageTextUtil;

import java.util.List;

import retrofit2.Call;

/**
 * Replies of a comment thread (DiscussDetailActivity). It shows the caller's list as it is; the
 * caller notifies after changing it. A buyer can like a reply and tap it to answer it; a deleted
 * reply is struck through and takes no taps.
 */
public class DiscussDetailListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied. getCount treats null as empty, but getItem and getView expect
     * a non-null list and an in-range position.
     */
    private List<DiscussReplyBean.DataBean> replies;
    private boolean isBuy;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Gets the position of a tapped live reply, which the caller looks up in its own list.
         */
        void onItemClick(int position);
    }

    public DiscussDetailListAdapter(Context context, List<DiscussReplyBean.DataBean> replies) {
        this.context = context;
        this.replies = replies;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read when a row is tapped or liked, so it takes effect without a rebind.
     */
    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when the ListView offers no recycled view; a recycled one carries
        // its ViewHolder as its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discuss_detail_reply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DiscussReplyBean.DataBean reply = replies.get(position);
        ImageManager.getInstance().loadCircleImage(reply.getAvatar(), holder.ivAvatar);
        holder.tvUserName.setText(reply.getNick());
        // A reply just posted may come back without its time.
        holder.tvTime.setText(reply.getCreate_time() == null ? ""
                : DateUtils.getCommentTime(Long.parseLong(reply.getCreate_time())));
        holder.tvLikeNum.setText(reply.getLike());
        // is_like comes as a string, and only "1" shows the like icon as selected.
        holder.ivLike.setSelected("1".equals(reply.getIs_like()));

        // Only "1" counts as deleted; null or any other value leaves the reply live. The flag is
        // captured for both click listeners below.
        final boolean deleted = "1".equals(reply.getIsdel());
        if (deleted) {
            holder.tvContent.setText(reply.getContent());
            holder.tvContent.setPaintFlags(holder.tvContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // A recycled row may come from a deleted reply, so the strike bit must be cleared:
            // flags 0x11 & ~0x10 (the strike flag) leave 0x01.
            holder.tvContent.setPaintFlags(holder.tvContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // A live reply's text goes through StringUtils.parseTextFace and
            // ImageTextUtil.setImageText, while a deleted one is set as raw text.
            ImageTextUtil.setImageText(holder.tvContent, StringUtils.parseTextFace(reply.getContent()), null, -1, -1);
        }

        // Listeners are set anew on every bind, so a recycled row never keeps the position or
        // reply of its earlier use.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBuy && !deleted && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in this order: a non-buyer gets a toast even on a deleted reply, and an
                // already-liked reply gets its own toast without a request.
                if (!isBuy) {
                    Toast.makeText(context, "您尚未购买此课程，不能进行点赞", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (deleted) {
                    return;
                }
                if (holder.ivLike.isSelected()) {
                    Toast.makeText(context, "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled while the request runs, so a second tap sends no second like.
                holder.ivLike.setEnabled(false);
                // The reply id is parsed as an int, so a non-numeric id throws
                // NumberFormatException before any request is sent.
                RetrofitClient.getAPIService().commitCommentLike(Integer.parseInt(reply.getId()), 1)
                        .enqueue(new HttpCallback<BaseResponse>() {
                            @Override
                            public void onError(int code, String errorMsg) {
                                holder.ivLike.setEnabled(true);
                                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                holder.ivLike.setEnabled(true);
                                reply.setIs_like("1");
                                // The count is raised locally rather than fetched again, so "4"
                                // becomes "5"; a non-numeric count throws here.
                                reply.setLike(String.valueOf(Integer.parseInt(reply.getLike()) + 1));
                                // The row may show another reply by now; it is redrawn from the list.
                                notifyDataSetChanged();
                            }
                        });
            }
        });
        return convertView;
    }

    /**
     * Built once per inflated row and kept as its tag; each field is looked up by id in
     * item_discuss_detail_reply.
     */
    public static class ViewHolder {
        public LinearLayout llContainer;
        public ImageView ivAvatar;
        public TextView tvUserName;
        public TextView tvContent;
        public TextView tvTime;
        public ImageView ivLike;
        public TextView tvLikeNum;

        public ViewHolder(View view) {
            llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            ivLike = (ImageView) view.findViewById(R.id.iv_like);
            tvLikeNum = (TextView) view.findViewById(R.id.tv_like_num);
        }
    }
}
