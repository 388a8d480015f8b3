/*
 * Connects an OrderItemViewHolder to its inflated row by finding five views by resource id and
 * storing them in the holder's public fields, then sets those fields back to null in unbind. The
 * constructor runs on the UI thread, and unbind can succeed only once.
 */
package com.valrira.primaryhpc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class RvOrderItmeProductAdapter$OrderItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null once unbind has run, which is how a second unbind is detected.
   */
  private RvOrderItmeProductAdapter.OrderItemViewHolder viewHolder;

  @UiThread
  public RvOrderItmeProductAdapter$OrderItemViewHolder_ViewBinding(
      RvOrderItmeProductAdapter.OrderItemViewHolder target, View source) {
    viewHolder = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvOrderItmeProductAdapter.OrderItemViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind call hits the null check
    // above and throws.
    this.viewHolder = null;

    viewHolder.tvTitle = null;
    viewHolder.tvVideo = null;
    viewHolder.tvExercise = null;
    viewHolder.tvSubject = null;
    viewHolder.ivCourse = null;
  }
}
