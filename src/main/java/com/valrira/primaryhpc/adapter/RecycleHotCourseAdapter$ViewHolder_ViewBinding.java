/*
 * Binds the eleven views of a RecycleHotCourseAdapter.ViewHolder and releases them. The
 * constructor looks each view up by id in the given item view, failing if one is missing, and
 * stores it in the matching holder field; unbind then nulls those fields and the stored target,
 * after which a second unbind throws.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class RecycleHotCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleHotCourseAdapter.ViewHolder target;

  @UiThread
  public RecycleHotCourseAdapter$ViewHolder_ViewBinding(RecycleHotCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts to the field's widget type, so an id that points at a different widget
    // class fails here at bind time instead of later.
    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
    target.tvExerciseNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvWathchedNum = Utils.findRequiredViewAsType(source, R.id.tv_wathched_num, "field 'tvWathchedNum'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.flOldPrice = Utils.findRequiredViewAsType(source, R.id.fl_old_price, "field 'flOldPrice'", FrameLayout.class);
    target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
    // dividerLine is a plain View, so it is found without a cast.
    target.dividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleHotCourseAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so this check turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoursePic = null;
    target.tvCourseName = null;
    target.tvVideoNum = null;
    target.tvExerciseNum = null;
    target.llContainer = null;
    target.tvWathchedNum = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.flOldPrice = null;
    target.tvOldPriceLine = null;
    target.dividerLine = null;
  }
}
