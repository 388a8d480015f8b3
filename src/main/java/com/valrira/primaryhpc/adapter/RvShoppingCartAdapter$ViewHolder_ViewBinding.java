/*
 * Connects the shopping-cart row holder's eleven view fields to the views in a row, and clears
 * them again. The constructor looks each view up by id in the given row and casts it to the
 * field's type. The description string names the field in the error ButterKnife raises if the id
 * is missing or the view has another type. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class RvShoppingCartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private RvShoppingCartAdapter.ViewHolder target;

  @UiThread
  public RvShoppingCartAdapter$ViewHolder_ViewBinding(RvShoppingCartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNameItemShoppingcart = Utils.findRequiredViewAsType(source, R.id.tv_name_item_shoppingcart, "field 'tvNameItemShoppingcart'", TextView.class);
    target.tvSnameItemShoppingcart = Utils.findRequiredViewAsType(source, R.id.tv_sname_item_shoppingcart, "field 'tvSnameItemShoppingcart'", TextView.class);
    target.ivShoppingcartSelect = Utils.findRequiredViewAsType(source, R.id.iv_shoppingcart_select, "field 'ivShoppingcartSelect'", ImageView.class);
    target.ivItemShoppingcart = Utils.findRequiredViewAsType(source, R.id.iv_item_shoppingcart, "field 'ivItemShoppingcart'", ImageView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvYprice = Utils.findRequiredViewAsType(source, R.id.tv_yprice, "field 'tvYprice'", TextView.class);
    target.tvYpriceLine = Utils.findRequiredViewAsType(source, R.id.tv_yprice_line, "field 'tvYpriceLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvShoppingCartAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here, because the first call already cleared target on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views; after this they must not
    // be touched until the holder is bound again.
    target.tvNameItemShoppingcart = null;
    target.tvSnameItemShoppingcart = null;
    target.ivShoppingcartSelect = null;
    target.ivItemShoppingcart = null;
    target.tvCourseNum = null;
    target.tvVideoNum = null;
    target.rl = null;
    target.tvQuestionNum = null;
    target.tvPrice = null;
    target.tvYprice = null;
    target.tvYpriceLine = null;
  }
}
