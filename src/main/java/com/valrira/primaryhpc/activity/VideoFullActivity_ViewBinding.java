/*
 * Connects the full-screen video layout to a VideoFullActivity and disconnects it again. The
 * constructors find sixteen views by resource id, check each one's type and assign it to the
 * activity's public fields. unbind clears the stored activity first and then resets those same
 * fields to null.
 */
package com.valrira.primaryhpc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.utils.MediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * The holder calls unbind once, when the bound views should be released.
 */
public class VideoFullActivity_ViewBinding implements Unbinder {
  private VideoFullActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be attached when this
   * constructor runs.
   */
  @UiThread
  public VideoFullActivity_ViewBinding(VideoFullActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoFullActivity_ViewBinding(VideoFullActivity target, View source) {
    this.target = target;

    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", PolyvVideoView.class);
    target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
    // The app's MediaController is taken from the polyv_player_media_controller id. A view of any
    // other class at that id makes binding throw.
    target.polyvPlayerMediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'polyvPlayerMediaController'", MediaController.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.layout_change, "field 'layoutChange'", LinearLayout.class);
    // The field name imageBack differs from its id, iv_back, and the quoted text names the field,
    // so binding errors report imageBack.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imageBack'", ImageView.class);
    target.ivReplay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'ivReplay'", ImageView.class);
    target.ivShareAfterPlay = Utils.findRequiredViewAsType(source, R.id.iv_share_after_play, "field 'ivShareAfterPlay'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.rlAfterPlay = Utils.findRequiredViewAsType(source, R.id.rl_after_play, "field 'rlAfterPlay'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFullActivity target = this.target;
    // A null target means unbind already ran, and a second call is rejected with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is reset here, so the activity no longer points at the old
    // views.
    target.videoview = null;
    target.flDanmu = null;
    target.progressBar = null;
    target.imageLogo = null;
    target.layoutProgress = null;
    target.polyvPlayerMediaController = null;
    target.tvType = null;
    target.tvValue = null;
    target.layoutChange = null;
    target.imageBack = null;
    target.ivReplay = null;
    target.ivShareAfterPlay = null;
    target.tvShare = null;
    target.rlAfterPlay = null;
    target.rlContainer = null;
    target.container = null;
  }
}
