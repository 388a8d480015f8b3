/*
 * Connects a MyViewHolder to an order-message row by finding nine views by resource id and writing
 * them into its public fields. cbViewBlank is looked up with findRequiredView as a plain View,
 * with no type check; the other eight are checked against their declared classes. unbind clears
 * the same nine fields and throws if it is called a second time.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;

public class RvOrderMessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind so that a repeat call can be detected.
   */
  private RvOrderMessageAdapter.MyViewHolder viewHolder;

  @UiThread
  public RvOrderMessageAdapter$MyViewHolder_ViewBinding(RvOrderMessageAdapter.MyViewHolder target,
      View source) {
    viewHolder = target;

    target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", IconTextView.class);
    target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", TextView.class);
    // Only presence is required here: the field's type is View, so any kind of view with this id
    // is accepted.
    target.cbViewBlank = Utils.findRequiredView(source, R.id.cb_view_blank, "field 'cbViewBlank'");
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvOrderMessageAdapter.MyViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared first, so the null check above makes a second unbind throw
    // IllegalStateException.
    this.viewHolder = null;

    viewHolder.negative = null;
    viewHolder.positive = null;
    viewHolder.cbViewBlank = null;
    viewHolder.tvIcon = null;
    viewHolder.tvTitle = null;
    viewHolder.tvTime = null;
    viewHolder.tvDesc = null;
    viewHolder.contentView = null;
    viewHolder.cbItem = null;
  }
}
