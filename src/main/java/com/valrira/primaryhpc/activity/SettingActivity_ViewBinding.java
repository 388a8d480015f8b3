/*
 * Looks up each of SettingActivity's views by id in a root view, checks its type and stores it in
 * the activity's field. For eight of these views it also sets a click listener that forwards to
 * onViewClicked. The views carrying listeners are kept in fields of this class, so unbind can
 * detach their listeners after the activity's fields are cleared. unbind may run only once; a
 * second call throws.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.PersonalItemView;
import com.valrira.primaryhpc.view.SwitchButton;
import com.valrira.primaryhpc.view.TopBar;

/**
 * Binds the views of SettingActivity into its fields and routes clicks on eight of them to its
 * onViewClicked, which tells them apart by id. unbind reverses both steps.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private SettingActivity target;
  /**
   * Kept so unbind can remove the listener, since target.rlUser is already null by then.
   */
  private View viewRlUser;
  private View viewPivDirStore;
  private View viewPivClearCache;
  private View viewPivCheckUpdata;
  private View viewPivEvaluate;
  private View viewPivAbout;
  private View viewCvLogout;
  private View viewPivAccountSafe;

  /**
   * Searching the whole window lets any view of the activity's layout be found.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched. findRequiredView and castView throw when an id is absent or the
   * view has another type, naming the field from the description given. A layout mismatch
   * therefore fails at bind time rather than as a later NullPointerException.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onViewClicked'");
    target.rlUser = Utils.castView(view, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    viewRlUser = view;
    // DebouncingOnClickListener drops a click that arrives right after another one before the main
    // thread has run again, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler for all eight views; onViewClicked tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are only looked up and stored.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.iconUserSet = Utils.findRequiredViewAsType(source, R.id.icon_user_set, "field 'iconUserSet'", IconTextView.class);
    target.sbNetSet = Utils.findRequiredViewAsType(source, R.id.sb_net_set, "field 'sbNetSet'", SwitchButton.class);
    target.rlNet = Utils.findRequiredViewAsType(source, R.id.rl_net, "field 'rlNet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.piv_dir_store, "field 'pivDirStore' and method 'onViewClicked'");
    target.pivDirStore = Utils.castView(view, R.id.piv_dir_store, "field 'pivDirStore'", PersonalItemView.class);
    viewPivDirStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_clear_cache, "field 'pivClearCache' and method 'onViewClicked'");
    target.pivClearCache = Utils.castView(view, R.id.piv_clear_cache, "field 'pivClearCache'", PersonalItemView.class);
    viewPivClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_check_updata, "field 'pivCheckUpdata' and method 'onViewClicked'");
    target.pivCheckUpdata = Utils.castView(view, R.id.piv_check_updata, "field 'pivCheckUpdata'", PersonalItemView.class);
    viewPivCheckUpdata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_evaluate, "field 'pivEvaluate' and method 'onViewClicked'");
    target.pivEvaluate = Utils.castView(view, R.id.piv_evaluate, "field 'pivEvaluate'", PersonalItemView.class);
    viewPivEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_about, "field 'pivAbout' and method 'onViewClicked'");
    target.pivAbout = Utils.castView(view, R.id.piv_about, "field 'pivAbout'", PersonalItemView.class);
    viewPivAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_logout, "field 'cvLogout' and method 'onViewClicked'");
    target.cvLogout = Utils.castView(view, R.id.cv_logout, "field 'cvLogout'", CardView.class);
    viewCvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups are by id, so their order in this list does not matter.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.piv_account_safe, "field 'pivAccountSafe' and method 'onViewClicked'");
    target.pivAccountSafe = Utils.castView(view, R.id.piv_account_safe, "field 'pivAccountSafe'", PersonalItemView.class);
    viewPivAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
  }

  /**
   * A subclass overriding unbind must call this one so the fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a second call fail here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity no longer holds its views after unbind.
    target.tb = null;
    target.rlUser = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvPhonenum = null;
    target.iconUserSet = null;
    target.sbNetSet = null;
    target.rlNet = null;
    target.pivDirStore = null;
    target.pivClearCache = null;
    target.pivCheckUpdata = null;
    target.pivEvaluate = null;
    target.pivAbout = null;
    target.cvLogout = null;
    target.sv = null;
    target.pivAccountSafe = null;
    target.tvUnlogin = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    viewRlUser.setOnClickListener(null);
    viewRlUser = null;
    viewPivDirStore.setOnClickListener(null);
    viewPivDirStore = null;
    viewPivClearCache.setOnClickListener(null);
    viewPivClearCache = null;
    viewPivCheckUpdata.setOnClickListener(null);
    viewPivCheckUpdata = null;
    viewPivEvaluate.setOnClickListener(null);
    viewPivEvaluate = null;
    viewPivAbout.setOnClickListener(null);
    viewPivAbout = null;
    viewCvLogout.setOnClickListener(null);
    viewCvLogout = null;
    viewPivAccountSafe.setOnClickListener(null);
    viewPivAccountSafe = null;
  }
}
