/*
 * Binds the ten views of a hot-course row to its holder by id. These are the image, tags, title,
 * count, and the price group with its current price, old price and old-price line. unbind clears
 * the same ten fields. The stored holder reference is the only state: the constructor sets it, and
 * unbind empties it first, so a second unbind throws.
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

public class RvHotCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvHotCourseAdapter.ViewHolder viewHolder;

  @UiThread
  public RvHotCourseAdapter$ViewHolder_ViewBinding(RvHotCourseAdapter.ViewHolder target,
      View source) {
    viewHolder = target;
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.tvSerialized = Utils.findRequiredViewAsType(source, R.id.tv_serialized, "field 'tvSerialized'", TextView.class);
    target.tvHaveBuy = Utils.findRequiredViewAsType(source, R.id.tv_have_buy, "field 'tvHaveBuy'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvHaveSee = Utils.findRequiredViewAsType(source, R.id.tv_have_see, "field 'tvHaveSee'", TextView.class);
    // The outer price container is looked up separately from the price texts because the adapter
    // toggles it as a whole.
    target.llPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_price_container, "field 'llPriceContainer'", LinearLayout.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    // This inner container is bound so the adapter can read its width for the old-price line.
    target.llYpriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_yprice_container, "field 'llYpriceContainer'", LinearLayout.class);
    target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvHotCourseAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields so a repeated call is rejected by the check above.
    this.viewHolder = null;

    viewHolder.ivCourse = null;
    viewHolder.tvSerialized = null;
    viewHolder.tvHaveBuy = null;
    viewHolder.tvCourseTitle = null;
    viewHolder.tvHaveSee = null;
    viewHolder.llPriceContainer = null;
    viewHolder.tvNowPrice = null;
    viewHolder.tvOldPrice = null;
    viewHolder.llYpriceContainer = null;
    viewHolder.tvOldPriceLine = null;
  }
}
