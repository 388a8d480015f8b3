/*
 * Binds the three views of a RecycleFreeCourseAdapter.ViewHolder and releases them: the
 * constructor looks each one up by id in the item view and casts it to its field's widget type,
 * failing if a view is missing, and unbind sets the fields back to null.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class RecycleFreeCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleFreeCourseAdapter.ViewHolder target;

  @UiThread
  public RecycleFreeCourseAdapter$ViewHolder_ViewBinding(RecycleFreeCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleFreeCourseAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws here rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoursePic = null;
    target.tvTime = null;
    target.flContainer = null;
  }
}
