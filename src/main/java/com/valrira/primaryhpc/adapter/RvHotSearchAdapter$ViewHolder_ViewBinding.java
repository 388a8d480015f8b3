/*
 * Binds the single text view of a hot-search row to its holder's tvBtn field and clears it on
 * unbind. The saved holder reference marks the binding as live, so unbind succeeds once and throws
 * IllegalStateException after that.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class RvHotSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvHotSearchAdapter.ViewHolder viewHolder;

  @UiThread
  public RvHotSearchAdapter$ViewHolder_ViewBinding(RvHotSearchAdapter.ViewHolder target,
      View source) {
    viewHolder = target;
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvHotSearchAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so any repeat call hits the exception above.
    this.viewHolder = null;

    viewHolder.tvBtn = null;
  }
}
