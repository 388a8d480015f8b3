/*
 * Connects HostFragment to its inflated layout. The constructor looks up thirteen views in source
 * by resource id and stores each one, cast to its declared type, in the matching fragment field.
 * unbind later sets those same thirteen fields back to null. The binder holds on to the fragment
 * until unbind, which may run only once. The constructor is marked for the UI thread, and any
 * override of unbind must call through to this one.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TabLayout.TabLayout;

public class HostFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. It becomes null after unbind, and that null is how a second
   * unbind is detected.
   */
  private HostFragment hostFragment;

  @UiThread
  public HostFragment_ViewBinding(HostFragment target, View source) {
    this.hostFragment = target;

    // Each lookup throws when the id is absent from source or the view is not of the requested
    // class, and the message names the field. A layout missing any of these ids therefore cannot
    // be bound at all.
    target.cbFragmentMyIndex = Utils.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'cbFragmentMyIndex'", ConvenientBanner.class);
    target.ivContractPhone = Utils.findRequiredViewAsType(source, R.id.iv_majia_index_contract, "field 'ivContractPhone'", ImageView.class);
    target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_majia_index_free, "field 'rvFreeCourse'", RecyclerView.class);
    target.rvSpecialCourse = Utils.findRequiredViewAsType(source, R.id.rv_majia_index_special, "field 'rvSpecialCourse'", RecyclerView.class);
    target.tlSyncCourse = Utils.findRequiredViewAsType(source, R.id.tl_majia_index_sync_course, "field 'tlSyncCourse'", TabLayout.class);
    // The ViewPager field takes its view from can_scroll_view, not from an id named after the
    // field, so renaming that id in the layout breaks this lookup.
    target.vpSyncCourse = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'vpSyncCourse'", ViewPager.class);
    target.ivContractWechat = Utils.findRequiredViewAsType(source, R.id.iv_majia_index_contract_wechat, "field 'ivContractWechat'", ImageView.class);
    target.tvContractWechat = Utils.findRequiredViewAsType(source, R.id.tv_majia_index_contract_wechat, "field 'tvContractWechat'", TextView.class);
    target.ivContractWechatFork = Utils.findRequiredViewAsType(source, R.id.iv_majia_index_contract_wechat_fork, "field 'ivContractWechatFork'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostFragment target = this.hostFragment;
    // A second call on the same binder is rejected with an exception instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.hostFragment = null;

    // Clearing every field drops the fragment's references to these views. After this the fragment
    // must not touch any of them until a new binding fills them again.
    target.cbFragmentMyIndex = null;
    target.ivContractPhone = null;
    target.rvFreeCourse = null;
    target.rvSpecialCourse = null;
    target.tlSyncCourse = null;
    target.vpSyncCourse = null;
    target.ivContractWechat = null;
    target.tvContractWechat = null;
    target.ivContractWechatFork = null;
    target.rlContainer = null;
    target.canRefreshHeader = null;
    target.canContentView = null;
    target.crlRefresh = null;
  }
}
