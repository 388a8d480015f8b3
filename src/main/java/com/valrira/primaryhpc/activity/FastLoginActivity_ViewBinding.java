package com.valrira.primaryhpc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.primaryhpc.R;

import h.i_2;
import h.u0_2;

import y0.e_2;

public class FastLoginActivity_ViewBinding implements Unbinder {
  private FastLoginActivity target;

  @u0_2
  public FastLoginActivity_ViewBinding(FastLoginActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @u0_2
  public FastLoginActivity_ViewBinding(FastLoginActivity target, View source) {
    this.target = target;

    target.tvLoginType = e_2.c(source, R.id.tv_fast_login, "field 'tvLoginType'", TextView.class);
    target.etLoginPhone = e_2.c(source, R.id.et_fast_login_phone, "field 'etLoginPhone'", EditText.class);
    target.rlLoginsms = e_2.c(source, R.id.rl_fast_login_sms, "field 'rlLoginsms'", RelativeLayout.class);
    target.etLoginsms = e_2.c(source, R.id.et_fast_login_sms, "field 'etLoginsms'", EditText.class);
    target.btnLoginsms = e_2.c(source, R.id.btn_fast_login_getsms, "field 'btnLoginsms'", Button.class);
    target.rlLoginPsw = e_2.c(source, R.id.rl_psw_login_psw, "field 'rlLoginPsw'", RelativeLayout.class);
    target.etLoginPsw = e_2.c(source, R.id.et_psw_login_psw, "field 'etLoginPsw'", EditText.class);
    target.tvLoginForget = e_2.c(source, R.id.tv_psw_login_forget, "field 'tvLoginForget'", TextView.class);
    target.btnLogin = e_2.c(source, R.id.btn_fast_login_login, "field 'btnLogin'", Button.class);
    target.tvLoginChangeType = e_2.c(source, R.id.tv_fast_login_change_type, "field 'tvLoginChangeType'", TextView.class);
    target.tvPolicy = e_2.c(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvUserAgreement = e_2.c(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.cbAgreement = e_2.c(source, R.id.cb_user_agreement, "field 'cbAgreement'", CheckBox.class);
  }

  @Override
  @i_2
  public void unbind() {
    FastLoginActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here; keep both lists matching when a
    // @BindView is added or removed.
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
