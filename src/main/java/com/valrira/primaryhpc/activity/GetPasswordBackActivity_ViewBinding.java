/*
 * Fills the five view fields of GetPasswordBackActivity's recovery screen, from the window's decor
 * view or from a given root view. unbind() clears those same fields. The activity reference
 * records whether the binding is still live, so unbinding works only once.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.VerificationBoxView;

public class GetPasswordBackActivity_ViewBinding implements Unbinder {
  private GetPasswordBackActivity activity;

  @UiThread
  public GetPasswordBackActivity_ViewBinding(GetPasswordBackActivity target) {
    // Delegates with the decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPasswordBackActivity_ViewBinding(GetPasswordBackActivity target, View source) {
    this.activity = target;

    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    // The verification box is looked up as its own view type, so a layout with a different view
    // under this id fails at bind time.
    target.vbVerification = Utils.findRequiredViewAsType(source, R.id.vb_verification, "field 'vbVerification'", VerificationBoxView.class);
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    target.btnSendsms = Utils.findRequiredViewAsType(source, R.id.btn_sendsms, "field 'btnSendsms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPasswordBackActivity target = this.activity;
    // A second call finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.itvBack = null;
    target.tvPhoneNumber = null;
    target.vbVerification = null;
    target.tvNextStep = null;
    target.btnSendsms = null;
  }
}
