/*
 * Butter Knife binding for MessageActivity. The constructor looks up each required view in the
 * source view, casts it to the field's declared type and assigns it to the activity. For the check
 * box, the two buttons and the button layout it also installs a debounced click listener that
 * forwards to the activity's single onClick(View). It keeps its own references to those four
 * clickable views so unbind() can detach their listeners, and a second unbind() throws.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.SwipeMenuRecyclerView;
import com.valrira.primaryhpc.view.TopBar;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View cbAllView;

  private View btnReadedView;

  private View btnDeleteView;

  private View layoutBtnView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    // rvMessage is bound to the view with id can_content_view, not an id named after the field.
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvMessage'", SwipeMenuRecyclerView.class);
    // findRequiredView throws if the id is missing, naming the field and method from the quoted
    // description. castView checks the type separately so the raw View can also be kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onClick'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    // Butter Knife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_readed, "field 'btnReaded' and method 'onClick'");
    target.btnReaded = Utils.castView(view, R.id.btn_readed, "field 'btnReaded'", Button.class);
    btnReadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field is bound without a listener, so unbind only nulls it and has no listener to
    // detach.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn' and method 'onClick'");
    target.layoutBtn = Utils.castView(view, R.id.layout_btn, "field 'layoutBtn'", RelativeLayout.class);
    layoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityMessage = Utils.findRequiredViewAsType(source, R.id.activity_message, "field 'activityMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the activity's
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.crlRefresh = null;
    target.rvMessage = null;
    target.cbAll = null;
    target.btnReaded = null;
    target.btnDelete = null;
    target.view = null;
    target.layoutBtn = null;
    target.activityMessage = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which in turn
    // reference the activity.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    btnReadedView.setOnClickListener(null);
    btnReadedView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    layoutBtnView.setOnClickListener(null);
    layoutBtnView = null;
  }
}
