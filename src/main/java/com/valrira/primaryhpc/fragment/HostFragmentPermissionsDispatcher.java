/*
 * Runs a phone call from HostFragment only once the CALL_PHONE permission is held.
 * callPhoneWithPermissionCheck either calls right away or has the fragment request the permission.
 * The answer must then be passed to onRequestPermissionsResult, which places the call, shows the
 * denied toast or shows the settings prompt.
 */
package com.valrira.primaryhpc.fragment;

import android.os.Build;
import android.support.v4.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

public final class HostFragmentPermissionsDispatcher {
  private static final String[] CALL_PHONE_PERMISSIONS = {"android.permission.CALL_PHONE"};

  /**
   * This code must come back in onRequestPermissionsResult; results with any other code are
   * ignored.
   */
  private static final int REQUEST_CALL_PHONE = 9;

  private HostFragmentPermissionsDispatcher() {
  }

  public static void callPhoneWithPermissionCheck(HostFragment target) {
    FragmentActivity activity = target.getActivity();
    if (PermissionUtils.hasSelfPermissions(activity, CALL_PHONE_PERMISSIONS)) {
      target.callPhone();
    } else {
      target.requestPermissions(CALL_PHONE_PERMISSIONS, REQUEST_CALL_PHONE);
    }
  }

  public static void onRequestPermissionsResult(HostFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL_PHONE:
        // Below a target SDK of M, permissions are granted at install time, so the grant array is
        // not consulted. The live permission check decides, and a missing permission ends in the
        // denied toast.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
          target.showCallDeniedToast();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
          // When a denial comes with no rationale to show, the user is sent to the settings prompt
          // instead of the toast.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
            target.showCallPermissionSettings();
          } else {
            target.showCallDeniedToast();
          }
        }
      default:break;
    }
  }
}
