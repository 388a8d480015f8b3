/*
 * Binds GradeSettingActivity's title bar and list to the layout views with those ids, under the
 * window's decor view or a given root. unbind() nulls both fields and throws if called a second
 * time.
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

public class GradeSettingActivity_ViewBinding implements Unbinder {
  private GradeSettingActivity activity;

  @UiThread
  public GradeSettingActivity_ViewBinding(GradeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeSettingActivity_ViewBinding(GradeSettingActivity target, View source) {
    this.activity = target;

    // The lookup throws, naming the field, if the id is missing or the view is not a TopBar.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeSettingActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.topBar = null;
    target.listview = null;
  }
}
