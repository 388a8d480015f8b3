/*
 * Gates LoginActivity.initSdkWhenPermitted on the READ_PHONE_STATE permission. Callers use
 * initSdkWhenPermittedWithPermissionCheck, which either runs the method at once or shows a
 * rationale with a request object, or else asks the system directly. The activity must pass its
 * onRequestPermissionsResult call here, which sends a grant, a plain denial or a never-ask-again
 * denial to the matching activity callback.
 */
package com.valrira.primaryhpc.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class LoginActivityPermissionsDispatcher {
  /**
   * onRequestPermissionsResult acts only on this request code and ignores any other.
   */
  private static final int REQUEST_INIT_SDK = 1;

  /**
   * This single permission is both checked and requested, so each check treats the set as one.
   */
  private static final String[] INIT_SDK_PERMISSIONS = new String[] {"android.permission.READ_PHONE_STATE"};

  private LoginActivityPermissionsDispatcher() {
  }

  public static void initSdkWhenPermittedWithPermissionCheck(LoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, INIT_SDK_PERMISSIONS)) {
      target.initSdkWhenPermitted();
    } else {
      // The rationale path waits for the activity to call proceed or cancel on the request object,
      // which either asks the system or reports a denial.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, INIT_SDK_PERMISSIONS)) {
        target.showPhoneStateRationale(new InitSDKPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, INIT_SDK_PERMISSIONS, REQUEST_INIT_SDK);
      }
    }
  }

  public static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INIT_SDK:
      // Below target SDK M the install-time permission state is checked instead of grantResults.
      // If the permission is not held, this counts as a denial.
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, INIT_SDK_PERMISSIONS)) {
        target.onPhoneStateDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initSdkWhenPermitted();
      } else {
        // A denial that no longer asks for a rationale is treated as never ask again, so
        // initSdkNeverAskAgain runs instead of onPhoneStateDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, INIT_SDK_PERMISSIONS)) {
          target.initSdkNeverAskAgain();
        } else {
          target.onPhoneStateDenied();
        }
      }
        break;
      default:
        break;
    }
  }

  public static final class InitSDKPermissionRequest implements PermissionRequest {
    /**
     * A weak reference lets a pending request outlive the activity without keeping it alive.
     * proceed and cancel then do nothing.
     */
    private final WeakReference<LoginActivity> weakTarget;

    private InitSDKPermissionRequest(LoginActivity target) {
      this.weakTarget = new WeakReference<LoginActivity>(target);
    }

    @Override
    public void proceed() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, INIT_SDK_PERMISSIONS, REQUEST_INIT_SDK);
    }

    @Override
    public void cancel() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      target.onPhoneStateDenied();
    }
  }
}
