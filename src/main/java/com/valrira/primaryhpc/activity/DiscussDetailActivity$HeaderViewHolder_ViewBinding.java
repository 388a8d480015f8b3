/*
 * Binds the ten view fields of a discussion header holder to views looked up by id inside a given
 * source view, and clears them again on unbind. The constructor fetches each required view, and
 * the field name passed with it is used in the error if the view is missing or has the wrong type.
 * Unbind may run only once: it drops the target on the first call, so a second call throws.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class DiscussDetailActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private DiscussDetailActivity.HeaderViewHolder target;

  @UiThread
  public DiscussDetailActivity$HeaderViewHolder_ViewBinding(DiscussDetailActivity.HeaderViewHolder target,
      View source) {
    // The target is kept so unbind can later null out exactly the fields set here.
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvUserName'", TextView.class);
    target.tvDiscussTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvDiscussTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvContent'", TextView.class);
    target.tvSubCommentsNum = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvSubCommentsNum'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_likes, "field 'ivLike'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvCommentLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvCommentLikeNum'", TextView.class);
    target.tvReplyDiscussNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_discuss_num, "field 'tvReplyDiscussNum'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussDetailActivity.HeaderViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvDiscussTime = null;
    target.tvContent = null;
    target.tvSubCommentsNum = null;
    target.ivLike = null;
    target.ivPic = null;
    target.tvCommentLikeNum = null;
    target.tvReplyDiscussNum = null;
    target.viewLine = null;
  }
}
