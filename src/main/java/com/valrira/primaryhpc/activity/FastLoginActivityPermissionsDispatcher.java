/*
 * Decides, for FastLoginActivity, whether the READ_PHONE_STATE permission is already held, needs
 * an explanation first, or must be asked of the system. It then maps the system's answer back to
 * one of the activity's four callbacks. A check starts at
 * onPhoneStatePermissionGrantedWithPermissionCheck. When the system dialog is shown, it ends in
 * onRequestPermissionsResult, which the activity has to call from its own result callback for any
 * of this to fire.
 */
package com.valrira.primaryhpc.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes FastLoginActivity's READ_PHONE_STATE check to its callbacks: granted, rationale, denied,
 * or never ask again.
 */
public final class FastLoginActivityPermissionsDispatcher {
  /**
   * Tags the system request so onRequestPermissionsResult can pick out its own answer; results
   * carrying any other code are ignored.
   */
  private static final int REQUEST_ONPHONESTATEPERMISSIONGRANTED = 3;

  private static final String[] PERMISSION_ONPHONESTATEPERMISSIONGRANTED = new String[] {"android.permission.READ_PHONE_STATE"};

  private FastLoginActivityPermissionsDispatcher() {
  }

  public static void onPhoneStatePermissionGrantedWithPermissionCheck(FastLoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPHONESTATEPERMISSIONGRANTED)) {
      target.onPhoneStatePermissionGranted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPHONESTATEPERMISSIONGRANTED)) {
      // The activity shows its explanation first, then calls proceed or cancel on this request
      // object.
      target.onPhoneStatePermissionRequest(new PhoneStatePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONPHONESTATEPERMISSIONGRANTED, REQUEST_ONPHONESTATEPERMISSIONGRANTED);
    }
  }

  public static void onRequestPermissionsResult(FastLoginActivity target, int requestCode, int[] grantResults) {
    if (requestCode != REQUEST_ONPHONESTATEPERMISSIONGRANTED) {
      return;
    }
    if (PermissionUtils.verifyPermissions(grantResults)) {
      target.onPhoneStatePermissionGranted();
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPHONESTATEPERMISSIONGRANTED)) {
      target.onPhoneStatePermissionNeverAsk();
    } else {
      target.onPhoneStatePermissionDenied();
    }
  }

  private static final class PhoneStatePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
     * cancel do nothing once it is gone.
     */
    private final WeakReference<FastLoginActivity> weakTarget;

    private PhoneStatePermissionRequest(FastLoginActivity target) {
      this.weakTarget = new WeakReference<FastLoginActivity>(target);
    }

    @Override
    public void proceed() {
      FastLoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONPHONESTATEPERMISSIONGRANTED, REQUEST_ONPHONESTATEPERMISSIONGRANTED);
    }

    @Override
    public void cancel() {
      FastLoginActivity target = weakTarget.get();
      if (target == null) return;
      target.onPhoneStatePermissionDenied();
    }
  }
}
