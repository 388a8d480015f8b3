/*
 * Shows a list of video comments, each with up to two reply previews, and sends likes for comments
 * and replies. getView reuses or inflates a row, hides all reply stubs, and passes the first and
 * second replies to bindFirstReply and bindSecondReply. Those methods show the matching stub and
 * store its inner views in the holder. getView then sets dividers and the more-replies label
 * through those stored views, so the bind calls must come first. A comment or reply whose deletion
 * flag is not "0" is drawn struck through. Content clicks open the detail screen with the parent
 * comment id and the purchase flag from setIsBuy.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.DiscussDetailActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.VideoCommentBeanNew;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.image.ImageManager;
import com.valrira.primaryhpc.utils.image.ImageTextUtil;
import com.valrira.primaryhpc.view.IconTextView;

import java.util.List;

import retrofit2.Call;

public class VideoDetailNormalDiscussAdapter extends BaseAdapter {
    /**
     * This is the caller's list, held by reference. The adapter reads it on every call and writes
     * like state back into its items.
     */
    private List<VideoCommentBeanNew.DataBean> comments;
    private Context context;
    /**
     * Purchase flag, false until setIsBuy is called. It is read when a click happens: it gates the
     * comment like button and is passed to the detail screen.
     */
    private boolean buyable;

    public VideoDetailNormalDiscussAdapter(Context mContext, List<VideoCommentBeanNew.DataBean> commentList) {
        this.context = mContext;
        this.comments = commentList;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated without a parent and keeps its holder in the view tag. A recycled
        // row reuses the holder, so each view state below must be set on both sides of every
        // choice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.videodetail_normal_discuss_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoCommentBeanNew.DataBean comment = comments.get(position);
        // The tag records which comment this row shows now. The like callbacks compare it with
        // their own comment, so a row recycled while a request ran is not updated. Enabled is
        // reset because a recycled row may still be disabled by a pending like of its previous
        // comment.
        holder.itvLike.setTag(comment);
        holder.itvLike.setEnabled(true);
        //默认数据的绑定
        ImageManager.getInstance().loadCircleImage(comment.getAvatar(), holder.ivAvatar);

        // Names longer than five characters are cut to five plus an ellipsis; for example,
        // "abcdefgh" shows as "abcde...". A null name goes straight to setText.
        if (comment.getNick() != null && comment.getNick().length() > 5) {
            holder.tvUserName.setText(comment.getNick().substring(0, 5) + "...");
        } else {
            holder.tvUserName.setText(comment.getNick());
        }
        // The creation time arrives as a numeric string. A non-numeric value makes parseLong
        // throw, and the row fails to bind.
        holder.tvDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(comment.getCreate_time())));
        holder.tvLevel.setText(String.format("等级%s： %s", comment.getLevel().getId(), comment.getLevel().getName()));
        final List<VideoCommentBeanNew.DataBean.ReplysBean> replys = comment.getReplys();
        // Hide all four reply stubs first. On a recycled row, an already inflated stub passes
        // visibility on to its layout, so this clears replies left over from the previous comment
        // before at most two are shown again.
        holder.firstReplyItemStub.setVisibility(View.GONE);
        holder.firstDeleteReplyItemStub.setVisibility(View.GONE);
        holder.secondReplyItemStub.setVisibility(View.GONE);
        holder.secondDeleteReplyItemStub.setVisibility(View.GONE);


        // Replies are previewed only for a comment whose deletion flag is "0". A deleted comment,
        // or one with a null reply list, falls to the outer else, which only sets the comment's
        // own divider.
        if (replys != null && comment.getIsdel().equals("0")) {
            if (replys.size() == 1) {
                holder.viewDividerLine.setVisibility(View.VISIBLE);
                VideoCommentBeanNew.DataBean.ReplysBean firstReply = replys.get(0);
                // This call must come before firstDivider is used, because it assigns firstDivider
                // from the stub it has just shown.
                bindFirstReply(Integer.parseInt(comment.getId()), holder, convertView, firstReply);
                // Example: with 10 comments, position 9 is last and hides the reply divider, while
                // positions 0 to 8 show it.
                if (position == comments.size() - 1) {   //最后一项不展示底部分割线
                    holder.firstDivider.setVisibility(View.GONE);
                } else {
                    holder.firstDivider.setVisibility(View.VISIBLE);
                }
            } else if (replys.size() >= 2) {
                holder.viewDividerLine.setVisibility(View.VISIBLE);
                VideoCommentBeanNew.DataBean.ReplysBean firstReply = replys.get(0);
                bindFirstReply(Integer.parseInt(comment.getId()), holder, convertView, firstReply);
                // With two replies, the first divider always shows because the second reply sits
                // below it. Only the second divider depends on the row being last.
                holder.firstDivider.setVisibility(View.VISIBLE);

                VideoCommentBeanNew.DataBean.ReplysBean secondReply = replys.get(1);
                // bindSecondReply also assigns secondDivider and secondMoreReply, which the
                // following lines use. The label is driven by the full reply count from getReply,
                // not by the list size: reply "5" with two previews shows "more replies", while
                // reply "2" hides it.
                bindSecondReply(Integer.parseInt(comment.getId()), holder, convertView, secondReply);
                //最后一项不展示底部分割线
                if (position == comments.size() - 1) {
                    holder.secondDivider.setVisibility(View.GONE);
                } else {
                    holder.secondDivider.setVisibility(View.VISIBLE);
                }
                //多于两条回复栏，展示“更多回复”
                if (Integer.parseInt(comment.getReply()) > 2) {
                    holder.secondMoreReply.setVisibility(View.VISIBLE);
                } else {
                    holder.secondMoreReply.setVisibility(View.GONE);
                }
            } else {
                // No replies listed: only the comment's own divider is set, hidden on the last
                // row.
                if (position == comments.size() - 1) {   //最后一项不展示底部分割线
                    holder.viewDividerLine.setVisibility(View.GONE);
                } else {
                    holder.viewDividerLine.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (position == comments.size() - 1) {   //最后一项不展示底部分割线
                holder.viewDividerLine.setVisibility(View.GONE);
            } else {
                holder.viewDividerLine.setVisibility(View.VISIBLE);
            }
        }

        // Not deleted: undo every deleted-style change a recycled row may carry (full width,
        // strike-through, background, padding, disabled state) before drawing the content through
        // parseTextFace and setImageText.
        if (comment.getIsdel().equals("0")) {
            holder.llInfoContainer.setVisibility(View.VISIBLE);
            holder.llContainer.setEnabled(true);
            holder.tvContent.setEnabled(true);
            holder.tvContent.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.tvContent.setPaintFlags(holder.tvContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvContent.setBackgroundColor(Color.TRANSPARENT);
            holder.tvContent.setPadding(0, 0, 0, 0);
            ImageTextUtil.setImageText(holder.tvContent, StringUtils.parseTextFace(comment.getContent()),
                    null, -1, -1);
            // Counts are shown as the server's strings, without parsing.
            holder.tvSubCommentsNum.setText(comment.getReply());
            holder.tvCommentLikeNum.setText(comment.getLike());
            // Only "1" marks the comment as liked by this user; any other value shows it as
            // unliked.
            if (comment.getIs_like().equals("1")) {
                holder.itvLike.setSelected(true);
            } else {
                holder.itvLike.setSelected(false);
            }
            holder.itvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase flag is read at click time, so a later setIsBuy takes effect
                    // without rebinding.
                    if (isBuy(VideoDetailNormalDiscussAdapter.this)) {
                        if (!holder.itvLike.isSelected()) {

                            // Disabling blocks repeat taps until the request ends. Either callback
                            // re-enables the button, but only if the row still shows this comment.
                            holder.itvLike.setEnabled(false);
                            // The second argument 0 marks a comment like; the reply binders send
                            // 1.
                            RetrofitClient.getAPIService().commitCommentLike(Integer.parseInt(comment.getId()), 0)
                                    .enqueue(new HttpCallback<BaseResponse>() {
                                        @Override
                                        public void onError(int code, String errorMsg) {
                                            if (holder.itvLike.getTag() == comment) {
                                                holder.itvLike.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                            // The item is updated even if the row now shows
                                            // another comment, so the count is right when this
                                            // comment is drawn again. For example, like "12"
                                            // becomes "13". A non-numeric count makes parseInt
                                            // throw here.
                                            comment.setIs_like("1");
                                            comment.setLike(String.valueOf(Integer.parseInt(comment.getLike()) + 1));
                                            if (holder.itvLike.getTag() == comment) {
                                                holder.itvLike.setEnabled(true);
                                                holder.itvLike.setSelected(true);
                                                holder.tvCommentLikeNum.setText(comment.getLike());
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(getContext(VideoDetailNormalDiscussAdapter.this), "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(VideoDetailNormalDiscussAdapter.this), "您尚未购买此课程，不能进行点赞", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // The row and the content text both open the detail screen with the same extras. Both
            // listeners are set only for comments that are not deleted.
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(VideoDetailNormalDiscussAdapter.this), DiscussDetailActivity.class);
                    intent.putExtra("commentId", Integer.parseInt(comment.getId()));
                    intent.putExtra("isBuy", isBuy(VideoDetailNormalDiscussAdapter.this));
                    getContext(VideoDetailNormalDiscussAdapter.this).startActivity(intent);
                }
            });
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(VideoDetailNormalDiscussAdapter.this), DiscussDetailActivity.class);
                    intent.putExtra("commentId", Integer.parseInt(comment.getId()));
                    intent.putExtra("isBuy", isBuy(VideoDetailNormalDiscussAdapter.this));
                    getContext(VideoDetailNormalDiscussAdapter.this).startActivity(intent);
                }
            });
        } else {
            // Deleted: hide the author and like bar, stretch the text to full width on the delete
            // background, strike it through, and disable the text and row. Listeners set during an
            // earlier bind stay attached but do not fire while the views are disabled.
            holder.llInfoContainer.setVisibility(View.GONE);
            holder.tvContent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.tvContent.setBackgroundResource(R.drawable.bg_delete_discuss);
            // The padding is 15dp on the left and 10dp at the top and bottom, converted to pixels
            // for this screen.
            holder.tvContent.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10));
            holder.tvContent.setText(comment.getContent());
            holder.tvContent.setPaintFlags(holder.tvContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.tvContent.setEnabled(false);
            holder.llContainer.setEnabled(false);

        }
        return convertView;
    }

    /**
     * Shows the second reply preview in one of two stubs, chosen by its deletion flag. It then
     * fills the views both layouts share (name, level, time, content click, more-replies label,
     * divider) from whichever layout was shown, and stores them in the holder for getView.
     */
    private void bindSecondReply(final int commentId, final ViewHolder holder, View convertView, final VideoCommentBeanNew.DataBean.ReplysBean replysBean) {
        if (replysBean.getIsdel().equals("0")) {//未删除
            // Making the stub visible inflates it the first time. After that, its layout is part
            // of the row and can be found by id.
            holder.secondReplyItemStub.setVisibility(View.VISIBLE);
            holder.secondReplyItem = convertView.findViewById(R.id.second_reply_item);
            holder.secondContent = (TextView) holder.secondReplyItem.findViewById(R.id.tv_content);
            holder.secondContent.setPaintFlags(holder.secondContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            ImageTextUtil.setImageText(holder.secondContent, StringUtils.parseTextFace(replysBean.getContent()),
                    null, -1, -1);
            holder.secondLikeNum = (TextView) holder.secondReplyItem.findViewById(R.id.tv_comment_like_num);
            holder.secondLikeNum.setText(replysBean.getLike());
            holder.secondItvLike = (IconTextView) holder.secondReplyItem.findViewById(R.id.itv_like);
            if (replysBean.getIs_like().equals("1")) {
                holder.secondItvLike.setSelected(true);
            } else {
                holder.secondItvLike.setSelected(false);
            }
            // Type 1 marks a reply like. The button stays disabled until a callback runs, and the
            // callback re-enables whatever view holder.secondItvLike points to at that moment. On
            // success, a like of "3" becomes "4".
            holder.secondItvLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!holder.secondItvLike.isSelected()) {
                        holder.secondItvLike.setEnabled(false);
                        RetrofitClient.getAPIService().commitCommentLike(Integer.parseInt(replysBean.getId()), 1)
                                .enqueue(new HttpCallback<BaseResponse>() {
                                    @Override
                                    public void onError(int code, String errorMsg) {
                                        holder.secondItvLike.setEnabled(true);
                                    }

                                    @Override
                                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                        holder.secondItvLike.setEnabled(true);
                                        replysBean.setIs_like("1");
                                        replysBean.setLike(String.valueOf(Integer.parseInt(replysBean.getLike()) + 1));
                                        // The row may show another comment by now; it is redrawn from the list.
                                        notifyDataSetChanged();
                                    }
                                });
                    } else {
                        Toast.makeText(getContext(VideoDetailNormalDiscussAdapter.this), "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } else {//已删除
            // Deleted reply: only the struck-through text is set, and no like handling is
            // attached.
            holder.secondDeleteReplyItemStub.setVisibility(View.VISIBLE);
            holder.secondReplyItem = convertView.findViewById(R.id.second_delete_reply_item);
            holder.secondContent = (TextView) holder.secondReplyItem.findViewById(R.id.tv_content);
            holder.secondContent.setText(replysBean.getContent());
            holder.secondContent.setPaintFlags(holder.secondContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
        // These views exist in both reply layouts, so they are found in whichever layout
        // secondReplyItem now points to.
        holder.secondUserName = (TextView) holder.secondReplyItem.findViewById(R.id.tv_user_name);
        if (replysBean.getNick() != null && replysBean.getNick().length() > 5) {
            holder.secondUserName.setText(replysBean.getNick().substring(0, 5) + "...");
        } else {
            holder.secondUserName.setText(replysBean.getNick());
        }

        holder.secondLevel = (TextView) holder.secondReplyItem.findViewById(R.id.tv_level);
        holder.secondLevel.setText(String.format("等级%s： %s", replysBean.getLevel().getId(), replysBean.getLevel().getName()));
        holder.secondDiscussTime = (TextView) holder.secondReplyItem.findViewById(R.id.tv_discuss_time);
        holder.secondDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(replysBean.getCreate_time())));
        // Clicking the reply text opens the detail screen of the parent comment, because commentId
        // is the parent id passed in.
        holder.secondContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(VideoDetailNormalDiscussAdapter.this), DiscussDetailActivity.class);
                intent.putExtra("commentId", commentId);
                intent.putExtra("isBuy", isBuy(VideoDetailNormalDiscussAdapter.this));
                getContext(VideoDetailNormalDiscussAdapter.this).startActivity(intent);
            }
        });
        // These are stored last for getView, which sets their visibility after this method
        // returns.
        holder.secondMoreReply = (TextView) holder.secondReplyItem.findViewById(R.id.tv_more_reply);
        holder.secondDivider = holder.secondReplyItem.findViewById(R.id.view_sub_item_divider);
    }

    /**
     * Works like bindSecondReply for the first preview, without a more-replies label. firstDivider
     * is stored for getView to show or hide.
     */
    private void bindFirstReply(final int commentId, final ViewHolder holder, View convertView, final VideoCommentBeanNew.DataBean.ReplysBean replysBean) {
        if (replysBean.getIsdel().equals("0")) {//未删除
            holder.firstReplyItemStub.setVisibility(View.VISIBLE);
            holder.firstReplyItem = convertView.findViewById(R.id.first_reply_item);
            holder.firstContent = (TextView) holder.firstReplyItem.findViewById(R.id.tv_content);
            holder.firstContent.setPaintFlags(holder.firstContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            ImageTextUtil.setImageText(holder.firstContent, StringUtils.parseTextFace(replysBean.getContent()),
                    null, -1, -1);
            holder.firstLikeNum = (TextView) holder.firstReplyItem.findViewById(R.id.tv_comment_like_num);
            holder.firstLikeNum.setText(replysBean.getLike());
            holder.firstItvLike = (IconTextView) holder.firstReplyItem.findViewById(R.id.itv_like);
            if (replysBean.getIs_like().equals("1")) {
                holder.firstItvLike.setSelected(true);
            } else {
                holder.firstItvLike.setSelected(false);
            }
            holder.firstItvLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!holder.firstItvLike.isSelected()) {
                        holder.firstItvLike.setEnabled(false);
                        RetrofitClient.getAPIService().commitCommentLike(Integer.parseInt(replysBean.getId()), 1)
                                .enqueue(new HttpCallback<BaseResponse>() {
                                    @Override
                                    public void onError(int code, String errorMsg) {
                                        holder.firstItvLike.setEnabled(true);
                                    }

                                    @Override
                                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                        holder.firstItvLike.setEnabled(true);
                                        replysBean.setIs_like("1");
                                        replysBean.setLike(String.valueOf(Integer.parseInt(replysBean.getLike()) + 1));
                                        // The row may show another comment by now; it is redrawn from the list.
                                        notifyDataSetChanged();
                                    }
                                });
                    } else {
                        Toast.makeText(getContext(VideoDetailNormalDiscussAdapter.this), "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } else {//已删除
            holder.firstDeleteReplyItemStub.setVisibility(View.VISIBLE);
            holder.firstReplyItem = convertView.findViewById(R.id.first_delete_reply_item);
            holder.firstContent = (TextView) holder.firstReplyItem.findViewById(R.id.tv_content);
            holder.firstContent.setText(replysBean.getContent());
            holder.firstContent.setPaintFlags(holder.firstContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
        holder.firstUserName = (TextView) holder.firstReplyItem.findViewById(R.id.tv_user_name);
        if (replysBean.getNick() != null && replysBean.getNick().length() > 5) {
            holder.firstUserName.setText(replysBean.getNick().substring(0, 5) + "...");
        } else {
            holder.firstUserName.setText(replysBean.getNick());
        }

        holder.firstLevel = (TextView) holder.firstReplyItem.findViewById(R.id.tv_level);
        holder.firstLevel.setText(String.format("等级%s： %s", replysBean.getLevel().getId(), replysBean.getLevel().getName()));
        holder.firstDiscussTime = (TextView) holder.firstReplyItem.findViewById(R.id.tv_discuss_time);
        holder.firstDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(replysBean.getCreate_time())));
        holder.firstDivider = holder.firstReplyItem.findViewById(R.id.view_sub_item_divider);

        holder.firstContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(VideoDetailNormalDiscussAdapter.this), DiscussDetailActivity.class);
                intent.putExtra("commentId", commentId);
                intent.putExtra("isBuy", isBuy(VideoDetailNormalDiscussAdapter.this));
                getContext(VideoDetailNormalDiscussAdapter.this).startActivity(intent);
            }
        });
    }

    /**
     * Sets the purchase flag. It is read at click time rather than at bind time, so rows need no
     * rebind.
     */
    public void setIsBuy(boolean isBuy) {
        this.buyable = isBuy;
    }

    /**
     * Holds a row's views. The annotated fields are filled once per row by ButterKnife.bind. The
     * first* and second* fields are reassigned on each bind of a reply and point into the reply
     * layout shown most recently, whether normal or deleted.
     */
    public static class ViewHolder {
        @BindView(R.id.iv_avatar)
        public ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_level)
        public TextView tvLevel;
        @BindView(R.id.tv_discuss_time)
        public TextView tvDiscussTime;
        @BindView(R.id.tv_content)
        public TextView tvContent;

        @BindView(R.id.ll_info_container)
        public LinearLayout llInfoContainer;
        @BindView(R.id.tv_sub_comments_num)
        public TextView tvSubCommentsNum;
        @BindView(R.id.itv_like)
        public IconTextView itvLike;
        @BindView(R.id.tv_comment_like_num)
        public TextView tvCommentLikeNum;

        @BindView(R.id.ll_container)
        public LinearLayout llContainer;
        @BindView(R.id.view_divider_line)
        public View viewDividerLine;
        public View firstReplyItem;
        public TextView firstUserName;
        public TextView firstLevel;
        public TextView firstDiscussTime;
        public TextView firstContent;
        public IconTextView firstItvLike;
        public TextView firstLikeNum;
        public TextView firstPlaceholder;
        public View firstDivider;
        public View secondReplyItem;
        public TextView secondUserName;
        public TextView secondLevel;
        public TextView secondDiscussTime;
        public TextView secondContent;
        public IconTextView secondItvLike;
        public TextView secondLikeNum;
        public TextView secondMoreReply;
        public View secondDivider;
        @BindView(R.id.first_reply_item_stub)
        public ViewStub firstReplyItemStub;
        @BindView(R.id.first_delete_reply_item_stub)
        public ViewStub firstDeleteReplyItemStub;
        @BindView(R.id.second_reply_item_stub)
        public ViewStub secondReplyItemStub;
        @BindView(R.id.second_delete_reply_item_stub)
        public ViewStub secondDeleteReplyItemStub;

        /**
         * Binding throws if the layout lacks any annotated id, so the item layout must contain all
         * of them.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static accessors that let the anonymous listeners and callbacks read the private fields.
     */
    public static boolean isBuy(VideoDetailNormalDiscussAdapter adapter) {
        return adapter.buyable;
    }

    public static Context getContext(VideoDetailNormalDiscussAdapter adapter) {
        return adapter.context;
    }
}
