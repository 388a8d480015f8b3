/*
 * Binds NamesettingActivity's editName and btnComplete fields by id under the activity's decor
 * view, and nulls them in unbind. Each lookup throws when its view is missing or has another type.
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

public class NamesettingActivity_ViewBinding implements Unbinder {
  private NamesettingActivity target;

  @UiThread
  public NamesettingActivity_ViewBinding(NamesettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NamesettingActivity_ViewBinding(NamesettingActivity target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NamesettingActivity target = this.target;
    // target is cleared on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.btnComplete = null;
  }
}
