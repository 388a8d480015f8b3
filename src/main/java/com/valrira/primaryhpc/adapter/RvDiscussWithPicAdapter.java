/*
 * Binds picture comments into a RecyclerView. onBindViewHolder fills each holder from the comment
 * at its position and hides the picture when the server sent none. A deleted comment is struck
 * through and the method returns early. Otherwise it wires three taps: the row starts
 * DiscussDetailActivity with the comment id and isBuy, the picture starts DiscussBigPicActivity
 * with its address, and the like posts through RetrofitClient and updates the comment in the list
 * on success.
 */
package com.valrira.primaryhpc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.DiscussBigPicActivity;
import com.valrira.primaryhpc.activity.DiscussDetailActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.VideoCommentBeanNew;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.image.ImageManager;
import com.valrira.primaryhpc.utils.image.ImageTextUtil;

import java.util.List;

import retrofit2.Call;

/**
 * Picture comments ("书法晒图") of a course video. It shows the caller's list itself, so the caller
 * may change that list and notify, or hand it to upData. A comment opens its thread
 * (DiscussDetailActivity) and its picture the big picture; a buyer can like it.
 */
public class RvDiscussWithPicAdapter extends RecyclerView.Adapter<RvDiscussWithPicAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller by reference; getItemCount treats null as empty, so upData(null)
     * shows an empty list.
     */
    private List<VideoCommentBeanNew.DataBean> comments;
    private boolean isBuy;

    public RvDiscussWithPicAdapter(Context context, List<VideoCommentBeanNew.DataBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Read when a comment is tapped or liked, and passed on to the thread screen.
     */
    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Shows the given list (the caller's own list may be passed again after changing it).
     */
    public void upData(List<VideoCommentBeanNew.DataBean> list) {
        // Replaces the reference, so a list passed earlier is no longer shown; later changes must
        // be made to the list passed here.
        comments = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_discuss_with_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoCommentBeanNew.DataBean comment = comments.get(position);
        ImageManager.getInstance().loadCircleImage(comment.getAvatar(), holder.ivAvatar);
        holder.tvUserName.setText(comment.getNick());
        // A missing level clears the text rather than leaving the previous row's. Otherwise the id
        // and name fill the format: id "3" and name "N" give "等级3： N".
        holder.tvLevel.setText(comment.getLevel() == null ? ""
                : String.format("等级%s： %s", comment.getLevel().getId(), comment.getLevel().getName()));
        // create_time must be a decimal number string; Long.parseLong throws NumberFormatException
        // on null or other text.
        holder.tvDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(comment.getCreate_time())));
        holder.tvSubCommentsNum.setText(comment.getReply());
        holder.tvCommentLikeNum.setText(comment.getLike());
        holder.ivLike.setSelected("1".equals(comment.getIs_like()));

        final String img = comment.getImg();
        // The server gives these two addresses when no picture was uploaded.
        if (TextUtils.isEmpty(img) || img.equals("http://static.uploads.example/uploads/0")
                || img.equals("http://static.uploads.example/uploads")) {
            holder.ivPic.setVisibility(View.GONE);
        } else {
            // Visibility is set both ways because a recycled holder may have hidden the picture
            // for an earlier comment.
            holder.ivPic.setVisibility(View.VISIBLE);
            ImageManager.getInstance().loadUrlImageForDiscuss(img, holder.ivPic, context);
        }

        // Any non-null value other than "0" counts as deleted; null and "0" are live.
        if (comment.getIsdel() != null && !"0".equals(comment.getIsdel())) {
            // A deleted comment keeps its place, struck through, and takes no taps.
            holder.tvContent.setText(comment.getContent());
            holder.tvContent.setPaintFlags(holder.tvContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.llInfoContainer.setVisibility(View.GONE);
            // Clears the listeners left from the holder's earlier comment; without this, a tap on
            // a recycled deleted row would open that other comment.
            holder.llContainer.setOnClickListener(null);
            holder.ivPic.setOnClickListener(null);
            return;
        }
        // Clears the strike bit a recycled holder may carry from a deleted comment: flags 0x11 &
        // ~0x10 leave 0x01.
        holder.tvContent.setPaintFlags(holder.tvContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        ImageTextUtil.setImageText(holder.tvContent, StringUtils.parseTextFace(comment.getContent()), null, -1, -1);
        // Shown again because the holder may last have shown a deleted comment, which hides this
        // container.
        holder.llInfoContainer.setVisibility(View.VISIBLE);

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussDetailActivity.class);
                // The thread screen gets the id as an int, so a non-numeric id throws when the row
                // is tapped.
                intent.putExtra("commentId", Integer.parseInt(comment.getId()));
                intent.putExtra("isBuy", isBuy);
                context.startActivity(intent);
            }
        });

        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussBigPicActivity.class);
                Bundle bundle = new Bundle();
                // Uses the address captured at bind time, the one this holder shows.
                bundle.putString("imgUrl", img);
                intent.putExtras(bundle);
                // The picture grows into the big picture where shared-element transitions exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context instanceof Activity) {
                    // makeSceneTransitionAnimation needs an Activity and the shared view with its
                    // transition name; the target view must carry the same name for the picture to
                    // animate.
                    Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                            holder.ivPic, context.getString(R.string.transitionName_big_pic)).toBundle();
                    context.startActivity(intent, options);
                } else {
                    context.startActivity(intent);
                }
            }
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-buyer gets a toast and no request, and an already-liked comment gets its
                // own toast. A deleted comment returns before this listener is set.
                if (!isBuy) {
                    Toast.makeText(context, "您尚未购买此课程，不能进行点赞", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (holder.ivLike.isSelected()) {
                    Toast.makeText(context, "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled while the request runs, so a second tap sends no second like.
                holder.ivLike.setEnabled(false);
                RetrofitClient.getAPIService().commitCommentLike(Integer.parseInt(comment.getId()), 0)
                        .enqueue(new HttpCallback<BaseResponse>() {
                            @Override
                            public void onError(int code, String errorMsg) {
                                // Re-enabled on failure so the like can be tried again; the
                                // comment is left unchanged.
                                holder.ivLike.setEnabled(true);
                                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                holder.ivLike.setEnabled(true);
                                comment.setIs_like("1");
                                // The count is raised locally rather than fetched again, so "4"
                                // becomes "5"; a non-numeric count throws here.
                                comment.setLike(String.valueOf(Integer.parseInt(comment.getLike()) + 1));
                                // Redraws from the list, because this holder may show another
                                // comment by now.
                                notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    /**
     * Built once per created row view; every field is looked up by id in item_rv_discuss_with_pic
     * and reused on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llContainer;
        public ImageView ivAvatar;
        public TextView tvUserName;
        public TextView tvLevel;
        public TextView tvDiscussTime;
        public TextView tvContent;
        public ImageView ivPic;
        public LinearLayout llInfoContainer;
        public TextView tvSubCommentsNum;
        public ImageView ivLike;
        public TextView tvCommentLikeNum;

        public ViewHolder(View view) {
            super(view);
            llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvLevel = (TextView) view.findViewById(R.id.tv_level);
            tvDiscussTime = (TextView) view.findViewById(R.id.tv_discuss_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            llInfoContainer = (LinearLayout) view.findViewById(R.id.ll_info_container);
            tvSubCommentsNum = (TextView) view.findViewById(R.id.tv_sub_comments_num);
            ivLike = (ImageView) view.findViewById(R.id.iv_like);
            tvCommentLikeNum = (TextView) view.findViewById(R.id.tv_comment_like_num);
        }
    }
}
