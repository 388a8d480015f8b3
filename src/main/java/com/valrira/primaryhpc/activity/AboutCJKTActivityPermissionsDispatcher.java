/*
 * Runs the CALL_PHONE permission flow for AboutCJKTActivity: it checks the grant, asks for it when
 * missing, and routes the outcome to callPhone or showCallPhoneDenied. Request code 0 ties the
 * system's answer, which the activity forwards to onCallPhoneRequestPermissionsResult, back to
 * this flow.
 */
package com.valrira.primaryhpc.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class AboutCJKTActivityPermissionsDispatcher {
  private static final int REQUEST_CALLPHONE = 0;

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private AboutCJKTActivityPermissionsDispatcher() {
  }

  /**
   * If the permission is already granted, it dials at once. Otherwise, when a rationale is due,
   * the activity gets a CallCJKTPermissionRequest to proceed or cancel; in any other case the
   * system dialog is requested directly.
   */
  public static void callPhoneWithPermissionCheck(AboutCJKTActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
        target.showRationaleForCallPhone(new CallCJKTPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
      }
    }
  }

  public static void onCallPhoneRequestPermissionsResult(AboutCJKTActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      // For apps targeting below API 23, a missing permission counts as a denial whatever
      // grantResults holds.
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
          target.showCallPhoneDenied();
          return;
        }
        // On newer targets the decision rests on grantResults alone.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
          target.showCallPhoneDenied();
        }
        break;
      default:
        break;
    }
  }

  public static final class CallCJKTPermissionRequest implements PermissionRequest {
    /**
     * Holds the activity weakly so a pending request does not keep it alive; proceed and cancel do
     * nothing once it has been collected.
     */
    private final WeakReference<AboutCJKTActivity> weakTarget;

    private CallCJKTPermissionRequest(AboutCJKTActivity target) {
      this.weakTarget = new WeakReference<AboutCJKTActivity>(target);
    }

    @Override
    public void proceed() {
      AboutCJKTActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      AboutCJKTActivity target = weakTarget.get();
      if (target == null) return;
      target.showCallPhoneDenied();
    }
  }
}
