/*
 * Finds the title bar and list view of a PlaceSettingActivity by resource id, stores them in its
 * public fields, and clears them again on unbind. Each lookup fails if the id is missing or the
 * view has the wrong type.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TopBar;

public class PlaceSettingActivity_ViewBinding implements Unbinder {
  private PlaceSettingActivity target;

  @UiThread
  public PlaceSettingActivity_ViewBinding(PlaceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceSettingActivity_ViewBinding(PlaceSettingActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceSettingActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.listview = null;
  }
}
