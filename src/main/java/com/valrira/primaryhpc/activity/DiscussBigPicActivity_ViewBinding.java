/*
 * Resolves DiscussBigPicActivity's four view fields from a root view and nulls them again on
 * unbind. The activity reaches the single-argument constructor through ButterKnife.bind, which
 * searches the window's decor view.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;

public class DiscussBigPicActivity_ViewBinding implements Unbinder {
  private DiscussBigPicActivity target;

  @UiThread
  public DiscussBigPicActivity_ViewBinding(DiscussBigPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscussBigPicActivity_ViewBinding(DiscussBigPicActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another class, naming the field in
    // the message.
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    target.ivBigPic = Utils.findRequiredViewAsType(source, R.id.iv_big_pic, "field 'ivBigPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussBigPicActivity target = this.target;
    // Clearing target first turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itvBack = null;
    target.btnFinish = null;
    target.rlTopbar = null;
    target.ivBigPic = null;
  }
}
