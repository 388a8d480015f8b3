/*
 * Connects SplashActivity to the system permission API for the four permissions in a single array.
 * requestWithPermissionsWithCheck runs proceedWithPermission when all four are already held;
 * otherwise it shows the rationale or requests them with code 3. onRequestPermissionsResult maps
 * the result of that request to proceeding, the settings dialog or denial.
 * RequestPermissionPermissionRequest holds the activity weakly, so a rationale answered after the
 * activity is gone does nothing.
 */
package com.valrira.primaryhpc.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
public final class SplashActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTWITHPERMISSIONS = 3;

  private static final String[] PERMISSION_REQUESTWITHPERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"};

  private SplashActivityPermissionsDispatcher() {
  }

  public static void requestWithPermissionsWithCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWITHPERMISSIONS)) {
      target.proceedWithPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTWITHPERMISSIONS)) {
        target.showPermissionRationale(new RequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWITHPERMISSIONS, REQUEST_REQUESTWITHPERMISSIONS);
      }
    }
  }

  public static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTWITHPERMISSIONS:
      {
        // Below target SDK M the grant array is not consulted; the current permission state
        // decides, and any missing permission counts as a denial.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWITHPERMISSIONS)) {
          target.handlePermissionDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.proceedWithPermission();
        } else {
          // A false rationale check after a denial is treated as never-ask-again, so the settings
          // dialog is shown instead of exiting.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTWITHPERMISSIONS)) {
            target.showPermissionSettingsDialog();
          } else {
            target.handlePermissionDenied();
          }
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Returns the shared static array itself, not a copy, so writing to it changes what later
   * requests ask for.
   */
  public static String[] getPermissions() {
    return PERMISSION_REQUESTWITHPERMISSIONS;
  }


  public static final class RequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale does not keep a finished activity in memory; proceed and cancel
     * do nothing once it is cleared.
     */
    private final WeakReference<SplashActivity> weakTarget;

    private RequestPermissionPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWITHPERMISSIONS, REQUEST_REQUESTWITHPERMISSIONS);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      target.handlePermissionDenied();
    }
  }
}
