/*
 * Fills MajiaIndexSyncPagerItemFragment's rvMajiaIndexSync from rv_majia_index_sync in the given
 * view, and unbind sets it back to null.
 */
package com.valrira.primaryhpc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class MajiaIndexSyncPagerItemFragment_ViewBinding implements Unbinder {
  private MajiaIndexSyncPagerItemFragment majiaIndexSyncFragment;

  @UiThread
  public MajiaIndexSyncPagerItemFragment_ViewBinding(MajiaIndexSyncPagerItemFragment target,
      View source) {
    this.majiaIndexSyncFragment = target;

    // Throws, naming the field, if the id is missing from source or the view is not a
    // RecyclerView.
    target.rvMajiaIndexSync = Utils.findRequiredViewAsType(source, R.id.rv_majia_index_sync, "field 'rvMajiaIndexSync'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MajiaIndexSyncPagerItemFragment target = this.majiaIndexSyncFragment;
    // A second unbind fails here because the first one already cleared the stored fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.majiaIndexSyncFragment = null;

    target.rvMajiaIndexSync = null;
  }
}
