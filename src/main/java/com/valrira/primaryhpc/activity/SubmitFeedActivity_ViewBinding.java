/*
 * Connects SubmitFeedActivity's view fields to the layout views with matching ids, and nulls them
 * on unbind. The fields include its top bar, feedback input, image row, photo pager and remove
 * button. Each lookup fails when its id is missing or the found view has a different type, so the
 * layout and the field types must agree. After unbind the target reference is cleared, and a
 * second call throws.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.TopBar;

public class SubmitFeedActivity_ViewBinding implements Unbinder {
  private SubmitFeedActivity target;

  @UiThread
  public SubmitFeedActivity_ViewBinding(SubmitFeedActivity target) {
    // Searches the activity's decor view, so this constructor must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitFeedActivity_ViewBinding(SubmitFeedActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.llIvs = Utils.findRequiredViewAsType(source, R.id.ll_ivs, "field 'llIvs'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", ViewPager.class);
    // btnRemove is looked up as a TextView, so the layout view with this id must be a TextView or
    // a subclass such as Button.
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", TextView.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitFeedActivity target = this.target;
    // Guards against unbinding twice by checking the cleared target reference before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.editFeedback = null;
    target.tvLength = null;
    target.llIvs = null;
    target.ivAdd = null;
    target.tvPicNum = null;
    target.etQq = null;
    target.vpPhotos = null;
    target.btnRemove = null;
    target.rlPhoto = null;
  }
}
