/*
 * Looks up the four views OrderFragment uses in a source view by id, assigns them to its fields,
 * and later releases them. The constructor fails at once through findRequiredViewAsType if an id
 * is missing or the view has the wrong type, and unbind nulls the target fields so the fragment no
 * longer holds the views.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // The last argument only names the field in the error raised when the view cannot be found.
    target.rvFragmentOrder = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvFragmentOrder'", RecyclerView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
    target.tvBlankDes = Utils.findRequiredViewAsType(source, R.id.tv_blank_des, "field 'tvBlankDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFragmentOrder = null;
    target.crlRefresh = null;
    target.layoutBlank = null;
    target.tvBlankDes = null;
  }
}
