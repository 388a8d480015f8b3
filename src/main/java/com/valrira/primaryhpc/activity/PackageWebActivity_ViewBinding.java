/*
 * Binds the WebView and the invite image of PackageWebActivity to its fields by resource id, and
 * clears them on unbind. It uses the same required-view lookup as the other binding classes, so a
 * missing or retyped view throws at construction.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class PackageWebActivity_ViewBinding implements Unbinder {
  private PackageWebActivity target;

  @UiThread
  public PackageWebActivity_ViewBinding(PackageWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageWebActivity_ViewBinding(PackageWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.ivToInvite = Utils.findRequiredViewAsType(source, R.id.iv_to_invite, "field 'ivToInvite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageWebActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivToInvite = null;
  }
}
