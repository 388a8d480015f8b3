/*
 * Binds NoAccountBindFragment's nine view fields from an inflated layout and clears them again.
 * The constructor looks up each view by id in source and casts it to the field's type, failing if
 * a required view is missing; iconCheck is declared as a plain View, so it needs no cast. unbind
 * nulls every field and the stored target, so a second call throws IllegalStateException.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class NoAccountBindFragment_ViewBinding implements Unbinder {
  private NoAccountBindFragment target;

  @UiThread
  public NoAccountBindFragment_ViewBinding(NoAccountBindFragment target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.tvSendCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    target.etSetPassword = Utils.findRequiredViewAsType(source, R.id.et_set_password, "field 'etSetPassword'", EditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    target.iconCheck = Utils.findRequiredView(source, R.id.icon_check, "field 'iconCheck'");
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvCjktagreement = Utils.findRequiredViewAsType(source, R.id.tv_cjktagreement, "field 'tvCjktagreement'", TextView.class);
    target.tvRegisterBind = Utils.findRequiredViewAsType(source, R.id.tv_register_bind, "field 'tvRegisterBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoAccountBindFragment target = this.target;
    // The target is nulled before the fields are cleared, so any repeated unbind call fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCaptcha = null;
    target.tvSendCaptcha = null;
    target.etSetPassword = null;
    target.etInviteCode = null;
    target.iconCheck = null;
    target.tvAgree = null;
    target.tvCjktagreement = null;
    target.tvRegisterBind = null;
  }
}
