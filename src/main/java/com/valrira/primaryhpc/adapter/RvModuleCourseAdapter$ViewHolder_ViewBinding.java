/*
 * Finds the nine views of a course card in the given item view and stores them in the matching
 * fields of an RvModuleCourseAdapter.ViewHolder. unbind nulls them again. The holder's constructor
 * triggers this through ButterKnife.bind, so the inflated layout must contain every id used here.
 * unbind may be called once; a second call throws.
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

public class RvModuleCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private RvModuleCourseAdapter.ViewHolder target;

  @UiThread
  public RvModuleCourseAdapter$ViewHolder_ViewBinding(RvModuleCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name.
    // The failure therefore shows when the holder is created, not when the field is first used.
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.tvSerialized = Utils.findRequiredViewAsType(source, R.id.tv_serialized, "field 'tvSerialized'", TextView.class);
    target.tvHaveBuy = Utils.findRequiredViewAsType(source, R.id.tv_have_buy, "field 'tvHaveBuy'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvHaveSee = Utils.findRequiredViewAsType(source, R.id.tv_have_see, "field 'tvHaveSee'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llYpriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_yprice_container, "field 'llYpriceContainer'", LinearLayout.class);
    // The strike line that the adapter widens to match llYpriceContainer.
    target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvModuleCourseAdapter.ViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's fields no longer reach the card's views.
    target.ivCourse = null;
    target.tvSerialized = null;
    target.tvHaveBuy = null;
    target.tvCourseTitle = null;
    target.tvHaveSee = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.llYpriceContainer = null;
    target.tvOldPriceLine = null;
  }
}
