/*
 * Routes MainActivity's phone-state runtime permission to its annotated callbacks. The check
 * method calls initSdkWithPermission when the permission is already held. Otherwise it hands a
 * request object to the rationale callback or asks the system directly with request code 2.
 * handlePermissionResult turns the system's answer into a grant, a denial or a never-ask-again
 * call. The request object holds the activity only weakly, so a pending rationale does not keep it
 * alive.
 */
package com.valrira.primaryhpc.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
public final class MainActivityPermissionsDispatcher {
  /**
   * handlePermissionResult switches on this code; any other code falls through with no action.
   */
  private static final int REQUEST_REQUESTPHONESTATEPERMISSION = 2;

  private static final String[] PERMISSIONS_REQUESTPHONESTATEPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

  private MainActivityPermissionsDispatcher() {
  }

  public static void requestPhoneStatePermissionWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_REQUESTPHONESTATEPERMISSION)) {
      target.initSdkWithPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_REQUESTPHONESTATEPERMISSION)) {
        target.onPhoneStateRationale(new InitSDKPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS_REQUESTPHONESTATEPERMISSION, REQUEST_REQUESTPHONESTATEPERMISSION);
      }
    }
  }

  public static void handlePermissionResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPHONESTATEPERMISSION:
      // When the target SDK is below API 23, the grant results are not used: the current
      // permission state decides, and a missing permission counts as denied.
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS_REQUESTPHONESTATEPERMISSION)) {
        target.onPhoneStateDenied();
      } else {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initSdkWithPermission();
        } else {
          // A denial with no rationale to show is treated as never-ask-again, and any other denial
          // as a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_REQUESTPHONESTATEPERMISSION)) {
            target.onPhoneStateNeverAskAgain();
          } else {
            target.onPhoneStateDenied();
          }
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Given to onPhoneStateRationale. proceed repeats the system request and cancel reports a
   * denial, and both do nothing once the activity has been collected.
   */
  public static final class InitSDKPermissionRequest implements PermissionRequest {
    private final WeakReference<MainActivity> weakTarget;

    private InitSDKPermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS_REQUESTPHONESTATEPERMISSION, REQUEST_REQUESTPHONESTATEPERMISSION);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.onPhoneStateDenied();
    }
  }
}
