/*
 * Links AboutCJKTActivity's public view fields to the views of its layout and clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one searches any
 * given root and assigns each of the eight fields by id and expected type. unbind nulls all of
 * them and may run only once per binding.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.PersonalItemView;

public class AboutCJKTActivity_ViewBinding implements Unbinder {
  private AboutCJKTActivity target;

  @UiThread
  public AboutCJKTActivity_ViewBinding(AboutCJKTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutCJKTActivity_ViewBinding(AboutCJKTActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted field description is used in that failure message.
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.pivAgreement = Utils.findRequiredViewAsType(source, R.id.piv_agreement, "field 'pivAgreement'", PersonalItemView.class);
    target.pivPhone = Utils.findRequiredViewAsType(source, R.id.piv_phone, "field 'pivPhone'", PersonalItemView.class);
    target.pivEmail = Utils.findRequiredViewAsType(source, R.id.piv_email, "field 'pivEmail'", PersonalItemView.class);
    target.pivQQqun = Utils.findRequiredViewAsType(source, R.id.piv_QQqun, "field 'pivQQqun'", PersonalItemView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
    target.pivUseraggrement = Utils.findRequiredViewAsType(source, R.id.piv_useraggrement, "field 'pivUseraggrement'", PersonalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutCJKTActivity target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field reference lets the views be released independently of the activity
    // after unbinding.
    target.imageLogo = null;
    target.tvVersion = null;
    target.pivAgreement = null;
    target.pivPhone = null;
    target.pivEmail = null;
    target.pivQQqun = null;
    target.tvWebsite = null;
    target.pivUseraggrement = null;
  }
}
