/*
 * Looks up the refresh layout, its header view and the RecyclerView by id in a
 * WorkSquareInnerFragment's root view. It casts each view to its widget type and stores it on the
 * fragment, and unbind() nulls all three again. The fragment's initHolder uses all three fields,
 * so the layout must contain each id.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;

public class WorkSquareInnerFragment_ViewBinding implements Unbinder {
  private WorkSquareInnerFragment target;

  @UiThread
  public WorkSquareInnerFragment_ViewBinding(WorkSquareInnerFragment target, View source) {
    this.target = target;

    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.crvHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'crvHeader'", CjktRefreshView.class);
    target.rvContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvContentView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSquareInnerFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crlRefresh = null;
    target.crvHeader = null;
    target.rvContentView = null;
  }
}
