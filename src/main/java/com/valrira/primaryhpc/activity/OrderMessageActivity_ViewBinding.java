/*
 * Connects OrderMessageActivity's fields to its layout and routes both action buttons to the
 * activity's onClick. The constructor looks up each required view in the given tree, assigns all
 * ten fields and wires the read and delete buttons through debouncing listeners. unbind reverses
 * this by nulling the fields and detaching those listeners. The two button views are kept in
 * fields of their own because unbind still needs them after the activity's fields are null.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.SwipeMenuRecyclerView;
import com.valrira.primaryhpc.view.TopBar;

public class OrderMessageActivity_ViewBinding implements Unbinder {
  private OrderMessageActivity target;

  /**
   * The same view as btnReaded, kept so that unbind can remove its click listener.
   */
  private View readedView;

  /**
   * The same view as btnDelete, kept for the same reason.
   */
  private View deleteView;

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMessageActivity_ViewBinding(final OrderMessageActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.menuRecyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'menuRecyclerViewMessage'", SwipeMenuRecyclerView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    // center is looked up without a type cast because its field is a plain View.
    target.center = Utils.findRequiredView(source, R.id.center, "field 'center'");
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    View view;
    // A single lookup serves both the typed field and the click listener, so the button and its
    // handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_readed, "field 'btnReaded' and method 'onClick'");
    target.btnReaded = Utils.castView(view, R.id.btn_readed, "field 'btnReaded'", Button.class);
    readedView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // re-enable it posts to the main thread has run; it passes the view on so that onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageActivity target = this.target;
    // A second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.menuRecyclerViewMessage = null;
    target.crlRefresh = null;
    target.ivNoData = null;
    target.center = null;
    target.rlNoData = null;
    target.cbAll = null;
    target.btnReaded = null;
    target.btnDelete = null;
    target.layoutBtn = null;

    // The listeners are removed through the kept references after the fields are cleared, so the
    // buttons no longer call into the released activity.
    readedView.setOnClickListener(null);
    readedView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
