/*
 * Looks up seven views of a PhoneSettingActivity by resource id and writes them into its public
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches the
 * activity's window; the two-argument one searches any given root view. Each lookup fails if the
 * id is missing or the view has the wrong type.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TopBar;

public class PhoneSettingActivity_ViewBinding implements Unbinder {
  private PhoneSettingActivity target;

  @UiThread
  public PhoneSettingActivity_ViewBinding(PhoneSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneSettingActivity_ViewBinding(PhoneSettingActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    target.editOldphonenum = Utils.findRequiredViewAsType(source, R.id.edit_oldphonenum, "field 'editOldphonenum'", EditText.class);
    target.layoutOldphone = Utils.findRequiredViewAsType(source, R.id.layout_oldphone, "field 'layoutOldphone'", LinearLayout.class);
    target.editPhonenum = Utils.findRequiredViewAsType(source, R.id.edit_phonenum, "field 'editPhonenum'", EditText.class);
    target.editCaptcha = Utils.findRequiredViewAsType(source, R.id.edit_captcha, "field 'editCaptcha'", EditText.class);
    target.btnSendsms = Utils.findRequiredViewAsType(source, R.id.btn_sendsms, "field 'btnSendsms'", Button.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSettingActivity target = this.target;
    // A second unbind throws instead of doing nothing. The target is nulled before the fields are
    // cleared, so this binding keeps no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.editOldphonenum = null;
    target.layoutOldphone = null;
    target.editPhonenum = null;
    target.editCaptcha = null;
    target.btnSendsms = null;
    target.btnComplete = null;
  }
}
