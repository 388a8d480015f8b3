/*
 * Finds the one image view of PackageImgListAdapter.ViewHolder by id and stores it in the holder;
 * unbind clears it and throws if called a second time.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class PackageImgListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackageImgListAdapter.ViewHolder target;

  @UiThread
  public PackageImgListAdapter$ViewHolder_ViewBinding(PackageImgListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if iv_display is missing from source or is not an ImageView.
    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'ivDisplay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageImgListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisplay = null;
  }
}
