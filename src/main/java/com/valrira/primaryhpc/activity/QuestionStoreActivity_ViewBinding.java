/*
 * Puts QuestionStoreActivity's top bar and course-type grid into its topbar and gvCourseType
 * fields, looking them up by id, and sets them back to null in unbind. The one-argument
 * constructor searches the window's decor view.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TopBar;

public class QuestionStoreActivity_ViewBinding implements Unbinder {
  private QuestionStoreActivity target;

  @UiThread
  public QuestionStoreActivity_ViewBinding(QuestionStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionStoreActivity_ViewBinding(QuestionStoreActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.gvCourseType = Utils.findRequiredViewAsType(source, R.id.gv_course_type, "field 'gvCourseType'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionStoreActivity target = this.target;
    // Nulling this.target makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.gvCourseType = null;
  }
}
