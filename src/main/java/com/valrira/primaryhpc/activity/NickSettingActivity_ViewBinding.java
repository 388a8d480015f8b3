/*
 * Binds editNick and btnComplete of NickSettingActivity to the views edit_nick and btn_complete,
 * failing at bind time if either is missing or of the wrong type. unbind nulls both fields and may
 * run only once.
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

public class NickSettingActivity_ViewBinding implements Unbinder {
  private NickSettingActivity target;

  @UiThread
  public NickSettingActivity_ViewBinding(NickSettingActivity target) {
    // Uses the activity's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickSettingActivity_ViewBinding(NickSettingActivity target, View source) {
    this.target = target;

    target.editNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'editNick'", EditText.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickSettingActivity target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNick = null;
    target.btnComplete = null;
  }
}
