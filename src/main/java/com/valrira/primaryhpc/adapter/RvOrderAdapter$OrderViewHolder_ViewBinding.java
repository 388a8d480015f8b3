/*
 * Connects the thirteen view fields of an order row holder, including the nested product list and
 * the action buttons, to views with matching ids in the row, and later detaches them. The
 * constructor looks up each id in the source view, checks its class and assigns it to the holder.
 * unbind clears the stored holder and then nulls every field, so a second call throws.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class RvOrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. A null value here means the binding was already released.
   */
  private RvOrderAdapter.OrderViewHolder target;

  @UiThread
  public RvOrderAdapter$OrderViewHolder_ViewBinding(RvOrderAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent under source or the view
    // is not of the expected class. The buttons are TextViews and rvProduct is a RecyclerView, so
    // the layout must use those types for these ids.
    target.tvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderid'", TextView.class);
    target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btnCancelOrder'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", TextView.class);
    target.btnNewlybuy = Utils.findRequiredViewAsType(source, R.id.btn_newlybuy, "field 'btnNewlybuy'", TextView.class);
    target.btnCancelRefund = Utils.findRequiredViewAsType(source, R.id.btn_cancel_refund, "field 'btnCancelRefund'", TextView.class);
    target.btnRefundway = Utils.findRequiredViewAsType(source, R.id.btn_refundway, "field 'btnRefundway'", TextView.class);
    target.btnDeleteOrder = Utils.findRequiredViewAsType(source, R.id.btn_delete_order, "field 'btnDeleteOrder'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvOrderAdapter.OrderViewHolder target = this.target;
    // After the first unbind this.target is null, so a repeated call throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the holder drop its references to the row's views once the binding
    // ends.
    target.tvOrderid = null;
    target.tvCreattime = null;
    target.tvStatus = null;
    target.rvProduct = null;
    target.btnCancelOrder = null;
    target.btnPay = null;
    target.btnRefund = null;
    target.btnNewlybuy = null;
    target.btnCancelRefund = null;
    target.btnRefundway = null;
    target.btnDeleteOrder = null;
    target.llBtn = null;
    target.tvOrderPrice = null;
  }
}
