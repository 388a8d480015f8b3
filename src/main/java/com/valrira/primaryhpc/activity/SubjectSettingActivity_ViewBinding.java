/*
 * Connects SubjectSettingActivity's view fields to the views of its layout by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, so the
 * layout must already be set. Each lookup fails if its id is absent or the found view has another
 * type. unbind may run only once per binding.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;

public class SubjectSettingActivity_ViewBinding implements Unbinder {
  private SubjectSettingActivity target;

  @UiThread
  public SubjectSettingActivity_ViewBinding(SubjectSettingActivity target) {
    // Uses the whole window as the search root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectSettingActivity_ViewBinding(SubjectSettingActivity target, View source) {
    this.target = target;

    target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tv_chinese, "field 'tvChinese'", TextView.class);
    target.tvMath = Utils.findRequiredViewAsType(source, R.id.tv_math, "field 'tvMath'", TextView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tvEnglish'", TextView.class);
    target.linearlayoutChose1 = Utils.findRequiredViewAsType(source, R.id.linearlayout_chose1, "field 'linearlayoutChose1'", LinearLayout.class);
    target.tvPhysics = Utils.findRequiredViewAsType(source, R.id.tv_physics, "field 'tvPhysics'", TextView.class);
    target.tvChemistry = Utils.findRequiredViewAsType(source, R.id.tv_chemistry, "field 'tvChemistry'", TextView.class);
    target.tvHighMath = Utils.findRequiredViewAsType(source, R.id.tv_high_math, "field 'tvHighMath'", TextView.class);
    target.linearlayoutChose2 = Utils.findRequiredViewAsType(source, R.id.linearlayout_chose2, "field 'linearlayoutChose2'", LinearLayout.class);
    target.tvPrimaryMathOlympiad = Utils.findRequiredViewAsType(source, R.id.tv_primary_math_olympiad, "field 'tvPrimaryMathOlympiad'", TextView.class);
    target.linearlayoutChose3 = Utils.findRequiredViewAsType(source, R.id.linearlayout_chose3, "field 'linearlayoutChose3'", LinearLayout.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity stops holding views after unbinding.
    target.tvChinese = null;
    target.tvMath = null;
    target.tvEnglish = null;
    target.linearlayoutChose1 = null;
    target.tvPhysics = null;
    target.tvChemistry = null;
    target.tvHighMath = null;
    target.linearlayoutChose2 = null;
    target.tvPrimaryMathOlympiad = null;
    target.linearlayoutChose3 = null;
    target.btnComplete = null;
  }
}
