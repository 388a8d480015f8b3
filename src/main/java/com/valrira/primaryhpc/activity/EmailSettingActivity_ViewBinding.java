/*
 * Binds EmailSettingActivity's top bar, password and email fields and send button by id through
 * ButterKnife. unbind nulls them again so the activity holds no views afterwards. Bind once,
 * unbind once.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TopBar;

public class EmailSettingActivity_ViewBinding implements Unbinder {
  private EmailSettingActivity target;

  @UiThread
  public EmailSettingActivity_ViewBinding(EmailSettingActivity target) {
    // With the decor view as root, the ids may sit anywhere in the window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailSettingActivity_ViewBinding(EmailSettingActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    // The password field is bound even in bind mode, where the activity only hides it, so its id
    // must stay in the layout.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.btnGetemail = Utils.findRequiredViewAsType(source, R.id.btn_getemail, "field 'btnGetemail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.editPassword = null;
    target.editEmail = null;
    target.btnGetemail = null;
  }
}
