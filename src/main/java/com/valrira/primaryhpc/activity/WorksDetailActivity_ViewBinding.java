/*
 * Looks up each view of the works-detail screen by resource id, casts it to its declared widget
 * type and stores it in the matching field of a WorksDetailActivity, then clears those same fields
 * when unbinding. The constructor fills the fields and remembers the activity in target. unbind
 * reads target once, clears it and nulls every field the constructor set. The constructor must
 * therefore run before unbind, and unbind may run only once per binding.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.TopBar;

/**
 * Implements Unbinder so the holder of this object can release the bound views through that
 * interface.
 */
public class WorksDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it is null after unbind, which is how a second unbind
   * call is detected.
   */
  private WorksDetailActivity target;

  @UiThread
  public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksDetailActivity_ViewBinding(WorksDetailActivity target, View source) {
    // Stored before any lookup so unbind can later reach the same activity.
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class; a missing id or a wrong type throws IllegalStateException, and the quoted field
    // string only labels that error message.
    target.tbdetails = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tbdetails'", TopBar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivStudentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'ivStudentAvatar'", ImageView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPracticeText = Utils.findRequiredViewAsType(source, R.id.tv_practice_text, "field 'tvPracticeText'", TextView.class);
    target.ivTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.ivContentPic = Utils.findRequiredViewAsType(source, R.id.iv_content_pic, "field 'ivContentPic'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    // This id names an included layout rather than a single widget; its root must be a
    // ConstraintLayout or the type check throws.
    target.clShare = Utils.findRequiredViewAsType(source, R.id.layout_works_detail_share, "field 'clShare'", ConstraintLayout.class);
    target.tbshare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbshare'", TopBar.class);
    target.ivShareAvatar = Utils.findRequiredViewAsType(source, R.id.iv_share_avatar, "field 'ivShareAvatar'", ImageView.class);
    target.tvShareName = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tvShareName'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    // findRequiredView skips the type check, so viewTimeBg is held as a plain View and any view
    // type under this id is accepted.
    target.viewTimeBg = Utils.findRequiredView(source, R.id.view_time_bg, "field 'viewTimeBg'");
    target.tvSharePracticeTime = Utils.findRequiredViewAsType(source, R.id.tv_share_practice_time, "field 'tvSharePracticeTime'", TextView.class);
    target.ivSharePic = Utils.findRequiredViewAsType(source, R.id.iv_share_pic, "field 'ivSharePic'", ImageView.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    target.ivShareBottomPic = Utils.findRequiredViewAsType(source, R.id.iv_share_bottom_pic, "field 'ivShareBottomPic'", ImageView.class);
    target.tvShareQrcodeText = Utils.findRequiredViewAsType(source, R.id.tv_share_qrcode_text, "field 'tvShareQrcodeText'", TextView.class);
    target.ivShareBottomQrcode = Utils.findRequiredViewAsType(source, R.id.iv_share_bottom_qrcode, "field 'ivShareBottomQrcode'", ImageView.class);
    target.clContentContainer = Utils.findRequiredViewAsType(source, R.id.cl_content_container, "field 'clContentContainer'", ConstraintLayout.class);
    // These two ids must resolve to the custom IconTextView, unlike the neighbouring share labels,
    // which are plain TextViews.
    target.ivShareQQ = Utils.findRequiredViewAsType(source, R.id.itv_share_qq, "field 'ivShareQQ'", IconTextView.class);
    target.ivShareQzone = Utils.findRequiredViewAsType(source, R.id.itv_share_qonze, "field 'ivShareQzone'", IconTextView.class);
    target.tvShareWechat = Utils.findRequiredViewAsType(source, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    target.tvShareFriend = Utils.findRequiredViewAsType(source, R.id.tv_share_friend, "field 'tvShareFriend'", TextView.class);
    target.ivBottomShare = Utils.findRequiredViewAsType(source, R.id.iv_bottom_share, "field 'ivBottomShare'", ImageView.class);
    target.ivBottomLike = Utils.findRequiredViewAsType(source, R.id.iv_bottom_like, "field 'ivBottomLike'", ImageView.class);
    target.tvBottomShare = Utils.findRequiredViewAsType(source, R.id.tv_bottom_share, "field 'tvBottomShare'", TextView.class);
    target.tvBottomLike = Utils.findRequiredViewAsType(source, R.id.tv_bottom_like, "field 'tvBottomLike'", TextView.class);
    target.clBottomShare = Utils.findRequiredViewAsType(source, R.id.cl_bottom_share, "field 'clBottomShare'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field resets below still have an
    // activity to act on.
    WorksDetailActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references into the view tree; each of the
    // fields set in the constructor is cleared here, so adding a binding above needs a matching
    // reset below.
    target.tbdetails = null;
    target.ivBg = null;
    target.ivStudentAvatar = null;
    target.tvStudentName = null;
    target.tvTime = null;
    target.tvPracticeText = null;
    target.ivTeacherAvatar = null;
    target.tvTeacherName = null;
    target.ivShare = null;
    target.tvShare = null;
    target.ivLike = null;
    target.tvLike = null;
    target.tvVoiceTime = null;
    target.ivContentPic = null;
    target.ivVoice = null;
    target.clShare = null;
    target.tbshare = null;
    target.ivShareAvatar = null;
    target.tvShareName = null;
    target.tvShareTime = null;
    target.viewTimeBg = null;
    target.tvSharePracticeTime = null;
    target.ivSharePic = null;
    target.tvShareContent = null;
    target.ivShareBottomPic = null;
    target.tvShareQrcodeText = null;
    target.ivShareBottomQrcode = null;
    target.clContentContainer = null;
    target.ivShareQQ = null;
    target.ivShareQzone = null;
    target.tvShareWechat = null;
    target.tvShareFriend = null;
    target.ivBottomShare = null;
    target.ivBottomLike = null;
    target.tvBottomShare = null;
    target.tvBottomLike = null;
    target.clBottomShare = null;
  }
}
