/*
 * Binds the refund screen's reason field and commit button by id into the activity and nulls them
 * on unbind. A second unbind throws.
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

public class RequestRefundActivity_ViewBinding implements Unbinder {
  private RequestRefundActivity target;

  @UiThread
  public RequestRefundActivity_ViewBinding(RequestRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if either id is absent from source or has the wrong view class.
   */
  @UiThread
  public RequestRefundActivity_ViewBinding(RequestRefundActivity target, View source) {
    this.target = target;

    target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  /**
   * Clears the activity reference before the fields, so a repeated call fails fast.
   */
  @Override
  @CallSuper
  public void unbind() {
    RequestRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editReason = null;
    target.btnCommit = null;
  }
}
