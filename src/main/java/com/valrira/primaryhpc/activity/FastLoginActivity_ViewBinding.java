/*
 * Links FastLoginActivity's view fields to the views of its layout and clears them again. The
 * constructor looks each id up in the source view and casts it to the field's type. unbind nulls
 * the same fields and can run only once per binding.
 */
package com.valrira.primaryhpc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.primaryhpc.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class FastLoginActivity_ViewBinding implements Unbinder {
  private FastLoginActivity target;

  @UiThread
  public FastLoginActivity_ViewBinding(FastLoginActivity target) {
    // Without an explicit source, the window's decor view is used, so every id is searched in the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastLoginActivity_ViewBinding(FastLoginActivity target, View source) {
    this.target = target;

    // Each lookup is a required one: Butter Knife fails during binding when the id is absent or
    // has another type, and the quoted field name appears in that error.
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_fast_login, "field 'tvLoginType'", TextView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_fast_login_phone, "field 'etLoginPhone'", EditText.class);
    target.rlLoginsms = Utils.findRequiredViewAsType(source, R.id.rl_fast_login_sms, "field 'rlLoginsms'", RelativeLayout.class);
    target.etLoginsms = Utils.findRequiredViewAsType(source, R.id.et_fast_login_sms, "field 'etLoginsms'", EditText.class);
    target.btnLoginsms = Utils.findRequiredViewAsType(source, R.id.btn_fast_login_getsms, "field 'btnLoginsms'", Button.class);
    target.rlLoginPsw = Utils.findRequiredViewAsType(source, R.id.rl_psw_login_psw, "field 'rlLoginPsw'", RelativeLayout.class);
    target.etLoginPsw = Utils.findRequiredViewAsType(source, R.id.et_psw_login_psw, "field 'etLoginPsw'", EditText.class);
    target.tvLoginForget = Utils.findRequiredViewAsType(source, R.id.tv_psw_login_forget, "field 'tvLoginForget'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_fast_login_login, "field 'btnLogin'", Button.class);
    target.tvLoginChangeType = Utils.findRequiredViewAsType(source, R.id.tv_fast_login_change_type, "field 'tvLoginChangeType'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbAgreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastLoginActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same fields set in the constructor are nulled, so this binding holds no view references
    // after unbind.
    target.tvLoginType = null;
    target.etLoginPhone = null;
    target.rlLoginsms = null;
    target.etLoginsms = null;
    target.btnLoginsms = null;
    target.rlLoginPsw = null;
    target.etLoginPsw = null;
    target.tvLoginForget = null;
    target.btnLogin = null;
    target.tvLoginChangeType = null;
    target.tvPolicy = null;
    target.tvUserAgreement = null;
    target.cbAgreement = null;
  }
}
