/*
 * Assigns DeregisterActivity's five view fields by id from a root view and clears them in unbind.
 * The single-argument form searches the activity's decor view, while the two-argument form takes
 * any root. A binding instance serves one target and may be unbound once.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;

public class DeregisterActivity_ViewBinding implements Unbinder {
  private DeregisterActivity target;

  @UiThread
  public DeregisterActivity_ViewBinding(DeregisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeregisterActivity_ViewBinding(DeregisterActivity target, View source) {
    this.target = target;

    // Lookups run in field order and each throws on a missing or mistyped view, so a failure
    // leaves earlier fields set and later ones untouched.
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.btnSendsms = Utils.findRequiredViewAsType(source, R.id.btn_sendsms, "field 'btnSendsms'", TextView.class);
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeregisterActivity target = this.target;
    // target is nulled before the fields, so a second call throws here rather than silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.tvRegister = null;
    target.btnSendsms = null;
    target.itvBack = null;
    target.etCaptcha = null;
  }
}
