/*
 * Looks up the six row views of OndemandVideoListAdapter.ViewHolder in a given view by id and
 * stores them in the holder's fields; unbind later clears those fields. The constructor runs when
 * the holder calls ButterKnife.bind on its row view.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class OndemandVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OndemandVideoListAdapter.ViewHolder target;

  @UiThread
  public OndemandVideoListAdapter$ViewHolder_ViewBinding(OndemandVideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvExpireTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_expire_time_end, "field 'tvExpireTimeEnd'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.tvExpireTimeFore = Utils.findRequiredViewAsType(source, R.id.tv_expire_time_fore, "field 'tvExpireTimeFore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OndemandVideoListAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.ivVideoPic = null;
    target.tvVideoName = null;
    target.tvExpireTimeEnd = null;
    target.tvExpireTime = null;
    target.tvExpireTimeFore = null;
  }
}
