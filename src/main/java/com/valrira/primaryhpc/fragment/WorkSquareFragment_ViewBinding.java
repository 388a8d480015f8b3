/*
 * Stores the tab layout, pager and container views, found by id in a WorkSquareFragment's root
 * view, into that fragment's fields. unbind() nulls them again. Unbinding a second time throws,
 * since the first call clears the stored fragment.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TabLayout.TabLayout;

public class WorkSquareFragment_ViewBinding implements Unbinder {
  private WorkSquareFragment target;

  @UiThread
  public WorkSquareFragment_ViewBinding(WorkSquareFragment target, View source) {
    this.target = target;

    target.tlWorkSquare = Utils.findRequiredViewAsType(source, R.id.tl_work_square, "field 'tlWorkSquare'", TabLayout.class);
    target.vpWorkSquare = Utils.findRequiredViewAsType(source, R.id.vp_work_square, "field 'vpWorkSquare'", ViewPager.class);
    // initHolder casts this view's layout params to FrameLayout.LayoutParams, so in the layout it
    // must sit inside a FrameLayout.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSquareFragment target = this.target;
    // target is cleared on the first unbind, so any later call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlWorkSquare = null;
    target.vpWorkSquare = null;
    target.llContainer = null;
  }
}
