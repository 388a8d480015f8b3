/*
 * Looks up each view of a message row by its resource id in the given item view and stores it in
 * the matching public field of a CommonViewHolder. unbind nulls those fields again. The
 * constructor fills the fields, and unbind may run only once per binding. The menu-row binding
 * extends this class and sets two more fields on top of these nine.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;

public class RvMessageAdapter$CommonViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private RvMessageAdapter.CommonViewHolder target;

  @UiThread
  public RvMessageAdapter$CommonViewHolder_ViewBinding(RvMessageAdapter.CommonViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the layout lacks that id or holds another
    // view class there, so both message row layouts must contain all nine ids.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", IconTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cb_item, "field 'cbItem'", CheckBox.class);
    // cbViewBlank and firstDivider are only used as plain View, so no class check is made for
    // them.
    target.cbViewBlank = Utils.findRequiredView(source, R.id.cb_view_blank, "field 'cbViewBlank'");
    target.firstDivider = Utils.findRequiredView(source, R.id.first_divider, "field 'firstDivider'");
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvMessageAdapter.CommonViewHolder target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer keeps its views reachable through them.
    target.contentView = null;
    target.tvIcon = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.cbItem = null;
    target.cbViewBlank = null;
    target.firstDivider = null;
    target.tvBadge = null;
  }
}
