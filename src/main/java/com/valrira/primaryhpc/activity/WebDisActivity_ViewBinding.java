/*
 * Binds the top bar and the WebView of a WebDisActivity by id, searching the window's decor view
 * unless a source view is given. unbind nulls both fields again and throws if called a second
 * time.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TopBar;

public class WebDisActivity_ViewBinding implements Unbinder {
  private WebDisActivity target;

  @UiThread
  public WebDisActivity_ViewBinding(WebDisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDisActivity_ViewBinding(WebDisActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a second unbind throw instead of running twice.
    this.target = null;

    target.topbar = null;
    target.webView = null;
  }
}
