/*
 * Binds the views of a UserSettingActivity onto its fields and routes clicks from fifteen of them
 * to the activity's single onViewClicked method. The constructor looks up each id under a source
 * view, casts the view to the field's type and stores it on the target. Each clickable view is
 * also kept in one of this object's own fields so unbind can remove its listener later. unbind
 * nulls the target's fields, detaches every listener and drops the kept views; a second call
 * throws IllegalStateException.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.PersonalItemView;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private UserSettingActivity target;

  /**
   * Kept only so unbind can clear the avatar layout's click listener; each view* field below does
   * the same for its own id.
   */
  private View viewLayoutAvatar;

  private View viewPivEmail;

  private View viewPivName;

  private View viewPivNick;

  private View viewPivSex;

  private View viewPivBirthday;

  private View viewPivGrades;

  private View viewPivPlace;

  private View viewPivSchool;

  private View viewBtnBindQq;

  private View viewLayoutQq;

  private View viewBtnBindWeibo;

  private View viewLayoutWeibo;

  private View viewBtnBindWechat;

  private View viewLayoutWechat;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A required lookup fails with an exception built from
   * the description string, which names the field and, for clickable views, onViewClicked. A
   * missing id or a wrong view type therefore stops binding at that point and leaves later fields
   * unset.
   */
  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable id in turn.
    View view;
    // Display-only views are found and cast in one call and get no listener.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.iconAvatarSet = Utils.findRequiredViewAsType(source, R.id.icon_avatar_set, "field 'iconAvatarSet'", IconTextView.class);
    // Clickable views are found untyped first, so the same instance can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar' and method 'onViewClicked'");
    target.layoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'layoutAvatar'", RelativeLayout.class);
    viewLayoutAvatar = view;
    // The Butter Knife debouncing listener drops a click that comes while an earlier click is
    // still pending, so a fast double tap reaches onViewClicked once. The clicked view is passed
    // on so the activity can tell which item was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar layout and all eight personal item rows share one handler, so any difference in
    // behaviour has to come from the view passed in.
    view = Utils.findRequiredView(source, R.id.piv_email, "field 'pivEmail' and method 'onViewClicked'");
    target.pivEmail = Utils.castView(view, R.id.piv_email, "field 'pivEmail'", PersonalItemView.class);
    viewPivEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_name, "field 'pivName' and method 'onViewClicked'");
    target.pivName = Utils.castView(view, R.id.piv_name, "field 'pivName'", PersonalItemView.class);
    viewPivName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_nick, "field 'pivNick' and method 'onViewClicked'");
    target.pivNick = Utils.castView(view, R.id.piv_nick, "field 'pivNick'", PersonalItemView.class);
    viewPivNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_sex, "field 'pivSex' and method 'onViewClicked'");
    target.pivSex = Utils.castView(view, R.id.piv_sex, "field 'pivSex'", PersonalItemView.class);
    viewPivSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_birthday, "field 'pivBirthday' and method 'onViewClicked'");
    target.pivBirthday = Utils.castView(view, R.id.piv_birthday, "field 'pivBirthday'", PersonalItemView.class);
    viewPivBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_grades, "field 'pivGrades' and method 'onViewClicked'");
    target.pivGrades = Utils.castView(view, R.id.piv_grades, "field 'pivGrades'", PersonalItemView.class);
    viewPivGrades = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_place, "field 'pivPlace' and method 'onViewClicked'");
    target.pivPlace = Utils.castView(view, R.id.piv_place, "field 'pivPlace'", PersonalItemView.class);
    viewPivPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piv_school, "field 'pivSchool' and method 'onViewClicked'");
    target.pivSchool = Utils.castView(view, R.id.piv_school, "field 'pivSchool'", PersonalItemView.class);
    viewPivSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QQ, Weibo and WeChat blocks follow one pattern: the icon and label are display-only,
    // while both the bind button and the surrounding layout send clicks to onViewClicked.
    target.iconQq = Utils.findRequiredViewAsType(source, R.id.icon_qq, "field 'iconQq'", IconTextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_qq, "field 'btnBindQq' and method 'onViewClicked'");
    target.btnBindQq = Utils.castView(view, R.id.btn_bind_qq, "field 'btnBindQq'", Button.class);
    viewBtnBindQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qq, "field 'layoutQq' and method 'onViewClicked'");
    target.layoutQq = Utils.castView(view, R.id.layout_qq, "field 'layoutQq'", RelativeLayout.class);
    viewLayoutQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconWeibo = Utils.findRequiredViewAsType(source, R.id.icon_weibo, "field 'iconWeibo'", IconTextView.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_weibo, "field 'btnBindWeibo' and method 'onViewClicked'");
    target.btnBindWeibo = Utils.castView(view, R.id.btn_bind_weibo, "field 'btnBindWeibo'", Button.class);
    viewBtnBindWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weibo, "field 'layoutWeibo' and method 'onViewClicked'");
    target.layoutWeibo = Utils.castView(view, R.id.layout_weibo, "field 'layoutWeibo'", RelativeLayout.class);
    viewLayoutWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconWechat = Utils.findRequiredViewAsType(source, R.id.icon_wechat, "field 'iconWechat'", IconTextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_wechat, "field 'btnBindWechat' and method 'onViewClicked'");
    target.btnBindWechat = Utils.castView(view, R.id.btn_bind_wechat, "field 'btnBindWechat'", Button.class);
    viewBtnBindWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onViewClicked'");
    target.layoutWechat = Utils.castView(view, R.id.layout_wechat, "field 'layoutWechat'", RelativeLayout.class);
    viewLayoutWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container views are bound for reading only and get no listener.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
  }

  /**
   * Clears every reference the binding created: it first marks the binding as spent, then nulls
   * the target's fields, then removes each click listener. Removing the listeners matters because
   * each anonymous listener holds the target, so a view that outlives the activity would otherwise
   * keep it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second call, or a call after the target was cleared, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so any later call hits the check above.
    this.target = null;

    target.imageAvatar = null;
    target.iconAvatarSet = null;
    target.layoutAvatar = null;
    target.pivEmail = null;
    target.pivName = null;
    target.pivNick = null;
    target.pivSex = null;
    target.pivBirthday = null;
    target.pivGrades = null;
    target.pivPlace = null;
    target.pivSchool = null;
    target.iconQq = null;
    target.tvQq = null;
    target.btnBindQq = null;
    target.layoutQq = null;
    target.iconWeibo = null;
    target.tvWeibo = null;
    target.btnBindWeibo = null;
    target.layoutWeibo = null;
    target.iconWechat = null;
    target.tvWechat = null;
    target.btnBindWechat = null;
    target.layoutWechat = null;
    target.scrollview = null;
    target.layoutAll = null;

    // Listeners are removed through the kept views because the target's fields were already nulled
    // above; each reference is dropped only after its listener is gone.
    viewLayoutAvatar.setOnClickListener(null);
    viewLayoutAvatar = null;
    viewPivEmail.setOnClickListener(null);
    viewPivEmail = null;
    viewPivName.setOnClickListener(null);
    viewPivName = null;
    viewPivNick.setOnClickListener(null);
    viewPivNick = null;
    viewPivSex.setOnClickListener(null);
    viewPivSex = null;
    viewPivBirthday.setOnClickListener(null);
    viewPivBirthday = null;
    viewPivGrades.setOnClickListener(null);
    viewPivGrades = null;
    viewPivPlace.setOnClickListener(null);
    viewPivPlace = null;
    viewPivSchool.setOnClickListener(null);
    viewPivSchool = null;
    viewBtnBindQq.setOnClickListener(null);
    viewBtnBindQq = null;
    viewLayoutQq.setOnClickListener(null);
    viewLayoutQq = null;
    viewBtnBindWeibo.setOnClickListener(null);
    viewBtnBindWeibo = null;
    viewLayoutWeibo.setOnClickListener(null);
    viewLayoutWeibo = null;
    viewBtnBindWechat.setOnClickListener(null);
    viewBtnBindWechat = null;
    viewLayoutWechat.setOnClickListener(null);
    viewLayoutWechat = null;
  }
}
