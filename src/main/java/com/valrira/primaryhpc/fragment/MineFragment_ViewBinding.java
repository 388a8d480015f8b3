/*
 * Looks up each header and item view of MineFragment by id in the inflated layout and stores it in
 * the matching public field. unbind nulls all of them again.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.PersonalItemView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, naming the
    // field in the message. A layout change therefore fails here at bind time rather than later in
    // a listener.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_mine_account, "field 'tvUserAccount'", TextView.class);
    target.pivWallet = Utils.findRequiredViewAsType(source, R.id.piv_mine_wallet, "field 'pivWallet'", PersonalItemView.class);
    target.pivOrder = Utils.findRequiredViewAsType(source, R.id.piv_mine_order, "field 'pivOrder'", PersonalItemView.class);
    target.pivCourse = Utils.findRequiredViewAsType(source, R.id.piv_mine_course, "field 'pivCourse'", PersonalItemView.class);
    target.pivCustom = Utils.findRequiredViewAsType(source, R.id.piv_mine_custom, "field 'pivCustom'", PersonalItemView.class);
    target.pivSetting = Utils.findRequiredViewAsType(source, R.id.piv_mine_setting, "field 'pivSetting'", PersonalItemView.class);
    target.pivMessage = Utils.findRequiredViewAsType(source, R.id.piv_mine_message, "field 'pivMessage'", PersonalItemView.class);
    target.pivFeedback = Utils.findRequiredViewAsType(source, R.id.piv_feedback, "field 'pivFeedback'", PersonalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of passing silently; nulling this.target right after is what
    // makes the check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree; the fields read
    // null until a new binding sets them.
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvUserAccount = null;
    target.pivWallet = null;
    target.pivOrder = null;
    target.pivCourse = null;
    target.pivCustom = null;
    target.pivSetting = null;
    target.pivMessage = null;
    target.pivFeedback = null;
  }
}
