/*
 * Links AccountSafeActivity's public view fields to the views of its layout and clears them again.
 * The one-argument constructor uses the window's decor view as the search root; the two-argument
 * one takes any root and assigns each of the seven fields by id and expected type. unbind nulls
 * all of them and may run only once per binding.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, naming the quoted field
    // in the message.
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", RelativeLayout.class);
    target.iconChangepaswSet = Utils.findRequiredViewAsType(source, R.id.icon_changepasw_set, "field 'iconChangepaswSet'", IconTextView.class);
    target.layoutChangepasw = Utils.findRequiredViewAsType(source, R.id.layout_changepasw, "field 'layoutChangepasw'", RelativeLayout.class);
    target.rlCancelAccount = Utils.findRequiredViewAsType(source, R.id.rl_cancel_account, "field 'rlCancelAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvBind = null;
    target.tvPhonenum = null;
    target.btnBind = null;
    target.layoutPhone = null;
    target.iconChangepaswSet = null;
    target.layoutChangepasw = null;
    target.rlCancelAccount = null;
  }
}
