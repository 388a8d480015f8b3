/*
 * Binds the special course ViewHolder's six view fields, including the LinearLayout container,
 * from the item view by resource id, and clears them in unbind. Each lookup throws if its view is
 * missing or is not of the given type.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

/**
 * Assigns and clears the special course holder's view fields by resource id.
 */
public class RvMajiaIndexSpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; the first unbind sets it to null so the bindings are released.
   */
  private RvMajiaIndexSpecialAdapter.ViewHolder target;

  @UiThread
  public RvMajiaIndexSpecialAdapter$ViewHolder_ViewBinding(RvMajiaIndexSpecialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", LinearLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvMajiaIndexSpecialAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoursePic = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.tvOldPriceLine = null;
    target.flContainer = null;
    target.tvCourseTitle = null;
  }
}
