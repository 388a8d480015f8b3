/*
 * Binds the single recharge-amount TextView of a RvRechargeMoneyAdapter.ViewHolder by resource id
 * and clears it on unbind. The constructor is meant for the UI thread, and a second unbind throws.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class RvRechargeMoneyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvRechargeMoneyAdapter.ViewHolder viewHolder;

  @UiThread
  public RvRechargeMoneyAdapter$ViewHolder_ViewBinding(RvRechargeMoneyAdapter.ViewHolder target,
      View source) {
    viewHolder = target;

    // Throws if the row has no view with this id or that view is not a TextView.
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvRechargeMoneyAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field, so a repeat unbind fails the null check above.
    this.viewHolder = null;

    viewHolder.tvRecharge = null;
  }
}
