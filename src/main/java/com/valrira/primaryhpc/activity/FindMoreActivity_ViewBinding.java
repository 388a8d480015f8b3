/*
 * Fills FindMoreActivity's back icon and app list fields from its layout, under either the
 * window's decor view or a given root. unbind() sets both fields back to null and can be called
 * only once.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class FindMoreActivity_ViewBinding implements Unbinder {
  private FindMoreActivity activity;

  @UiThread
  public FindMoreActivity_ViewBinding(FindMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindMoreActivity_ViewBinding(FindMoreActivity target, View source) {
    this.activity = target;

    // A missing id or a view of the wrong type throws here, and the message names the field.
    target.ivTopbarBack = Utils.findRequiredViewAsType(source, R.id.find_more_back_iv, "field 'ivTopbarBack'", ImageView.class);
    target.rvOtherApp = Utils.findRequiredViewAsType(source, R.id.find_more_rv, "field 'rvOtherApp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindMoreActivity target = this.activity;
    // Clearing the activity reference marks the binding as used, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.ivTopbarBack = null;
    target.rvOtherApp = null;
  }
}
