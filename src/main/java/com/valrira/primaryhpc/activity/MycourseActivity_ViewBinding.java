/*
 * Binds MycourseActivity's eight view fields by id and clears them in unbind. The one-argument
 * constructor looks the views up under the activity's decor view. Each findRequiredViewAsType
 * throws if its id is missing or the view has another type, and puts the quoted field name in the
 * message.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;

public class MycourseActivity_ViewBinding implements Unbinder {
  private MycourseActivity target;

  @UiThread
  public MycourseActivity_ViewBinding(MycourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MycourseActivity_ViewBinding(MycourseActivity target, View source) {
    this.target = target;

    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    // rvCourse is found under the can_content_view id, not under an id named after the field.
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvCourse'", RecyclerView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ivBlank = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'ivBlank'", ImageView.class);
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", RelativeLayout.class);
    // itvBack is read from the itv_bach id exactly as that id is declared.
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_bach, "field 'itvBack'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MycourseActivity target = this.target;
    // Calling unbind twice throws; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the activity reads null.
    target.ivHistory = null;
    target.ivDownload = null;
    target.canRefreshHeader = null;
    target.rvCourse = null;
    target.crlRefresh = null;
    target.ivBlank = null;
    target.layoutBlank = null;
    target.itvBack = null;
  }
}
