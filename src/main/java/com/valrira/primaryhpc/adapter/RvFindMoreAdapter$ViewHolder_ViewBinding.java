/*
 * Binds the four views of one find-more list row to the public fields of its holder, and clears
 * them again. The constructor looks up each view by id inside the given row view and casts it to
 * the field's type; each lookup is required, so a layout missing one of the ids fails at bind
 * time. The stored holder reference marks the binding as live, so unbind works once and throws on
 * any later call.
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

public class RvFindMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvFindMoreAdapter.ViewHolder viewHolder;

  @UiThread
  public RvFindMoreAdapter$ViewHolder_ViewBinding(RvFindMoreAdapter.ViewHolder target,
      View source) {
    viewHolder = target;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.item_find_more_icon_iv, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_find_more_title_tv, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.item_find_more_content_tv, "field 'tvContent'", TextView.class);
    target.tvDownloadNum = Utils.findRequiredViewAsType(source, R.id.item_find_more_download_num_tv, "field 'tvDownloadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvFindMoreAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before nulling the fields is what makes a second unbind reach the
    // exception above instead of nulling again.
    this.viewHolder = null;

    viewHolder.ivIcon = null;
    viewHolder.tvTitle = null;
    viewHolder.tvContent = null;
    viewHolder.tvDownloadNum = null;
  }
}
