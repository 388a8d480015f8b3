/*
 * Fills HotCourseListItemFragment's rvHotCourse from rv_hot_course in the given view and sets it
 * back to null in unbind, which rejects a second call.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class HotCourseListItemFragment_ViewBinding implements Unbinder {
  private HotCourseListItemFragment hotCourseFragment;

  @UiThread
  public HotCourseListItemFragment_ViewBinding(HotCourseListItemFragment target, View source) {
    this.hotCourseFragment = target;

    // Throws, naming the field, when rv_hot_course is missing from source or the view is not a
    // RecyclerView.
    target.rvHotCourse = Utils.findRequiredViewAsType(source, R.id.rv_hot_course, "field 'rvHotCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCourseListItemFragment target = this.hotCourseFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.hotCourseFragment = null;

    target.rvHotCourse = null;
  }
}
