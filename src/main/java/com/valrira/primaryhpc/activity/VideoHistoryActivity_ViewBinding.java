/*
 * Connects the history screen's layout to a VideoHistoryActivity. The constructors look up the
 * refresh layout, the list and the blank view by id and assign them to the activity's fields.
 * unbind checks that it has not run before and then nulls those three fields.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;

public class VideoHistoryActivity_ViewBinding implements Unbinder {
  private VideoHistoryActivity target;

  @UiThread
  public VideoHistoryActivity_ViewBinding(VideoHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoHistoryActivity_ViewBinding(VideoHistoryActivity target, View source) {
    this.target = target;

    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    // The list is found under can_content_view, not under an id of its own, so the layout must
    // give the RecyclerView that id inside the refresh layout.
    target.rvVideoHistory = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvVideoHistory'", RecyclerView.class);
    target.flNoRecord = Utils.findRequiredViewAsType(source, R.id.fl_blank, "field 'flNoRecord'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crlRefresh = null;
    target.rvVideoHistory = null;
    target.flNoRecord = null;
  }
}
