/*
 * Binds the four views of a free-course row (cover image, bought label, title, viewed count) to
 * its holder's fields by id, and clears them on unbind. The holder reference acts as the live
 * flag, so a second unbind throws an IllegalStateException instead of clearing again.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class RvFreeCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvFreeCourseAdapter.ViewHolder viewHolder;

  @UiThread
  public RvFreeCourseAdapter$ViewHolder_ViewBinding(RvFreeCourseAdapter.ViewHolder target,
      View source) {
    viewHolder = target;
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.tvHaveBuy = Utils.findRequiredViewAsType(source, R.id.tv_have_buy, "field 'tvHaveBuy'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvHaveSee = Utils.findRequiredViewAsType(source, R.id.tv_have_see, "field 'tvHaveSee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvFreeCourseAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so the null check above catches any repeated call.
    this.viewHolder = null;

    viewHolder.ivCourse = null;
    viewHolder.tvHaveBuy = null;
    viewHolder.tvCourseTitle = null;
    viewHolder.tvHaveSee = null;
  }
}
