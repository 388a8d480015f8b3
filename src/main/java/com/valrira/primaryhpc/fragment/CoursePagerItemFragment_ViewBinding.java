/*
 * Connects CoursePagerItemFragment to its layout through ButterKnife. The constructor looks up the
 * refresh layout, the list and the blank placeholder in the source view by id and assigns them to
 * the fragment's three fields. unbind sets the same three fields back to null and can succeed only
 * once, since it clears target before touching them.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;

public class CoursePagerItemFragment_ViewBinding implements Unbinder {
  private CoursePagerItemFragment target;

  @UiThread
  public CoursePagerItemFragment_ViewBinding(CoursePagerItemFragment target, View source) {
    this.target = target;

    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    // The list field is bound to the can_content_view id, not to an id named after the field.
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvCourse'", RecyclerView.class);
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePagerItemFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crlRefresh = null;
    target.rvCourse = null;
    target.layoutBlank = null;
  }
}
