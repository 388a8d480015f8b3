/*
 * Connects CourseListItemFragment to its layout through ButterKnife. The constructor looks up
 * rv_module_course in the source view and assigns it to rvModuleCourse, and unbind sets that field
 * back to null. unbind can only succeed once, because it clears target first and throws on any
 * later call.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class CourseListItemFragment_ViewBinding implements Unbinder {
  private CourseListItemFragment target;

  @UiThread
  public CourseListItemFragment_ViewBinding(CourseListItemFragment target, View source) {
    this.target = target;

    target.rvModuleCourse = Utils.findRequiredViewAsType(source, R.id.rv_module_course, "field 'rvModuleCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModuleCourse = null;
  }
}
