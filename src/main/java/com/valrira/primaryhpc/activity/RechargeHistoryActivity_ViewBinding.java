/*
 * Binds the recharge history screen's annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches the given root. Each lookup is required, so a missing id or a view of
 * the wrong type fails at bind time with the field name in the message.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TopBar;

public class RechargeHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private RechargeHistoryActivity target;

  @UiThread
  public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target, View source) {
    this.target = target;

    // Casts to the declared type; a view with a different class fails here instead of at first
    // use.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.lvRechare = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'lvRechare'", ListView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHistoryActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.topbar = null;
    target.canRefreshHeader = null;
    target.lvRechare = null;
    target.canRefreshFooter = null;
    target.crlRefresh = null;
    target.tvBlank = null;
    target.layoutBlank = null;
  }
}
