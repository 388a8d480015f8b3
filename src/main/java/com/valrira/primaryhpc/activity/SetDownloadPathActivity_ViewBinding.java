/*
 * Fills SetDownloadPathActivity's topbar and storage list fields from the layout by id, with two
 * constructors choosing the root view, and nulls both fields in a single-use unbind().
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

public class SetDownloadPathActivity_ViewBinding implements Unbinder {
  private SetDownloadPathActivity target;

  @UiThread
  public SetDownloadPathActivity_ViewBinding(SetDownloadPathActivity target) {
    // The window's decor view serves as the search root, so the activity's content layout must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDownloadPathActivity_ViewBinding(SetDownloadPathActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.listViewStorage = Utils.findRequiredViewAsType(source, R.id.listView_storage, "field 'listViewStorage'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDownloadPathActivity target = this.target;
    // A repeated unbind() throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.listViewStorage = null;
  }
}
