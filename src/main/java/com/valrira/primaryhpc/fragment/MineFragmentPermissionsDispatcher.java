/*
 * Decides whether MineFragment may place a call. callPhoneWithPermissionCheck runs callPhone at
 * once if CALL_PHONE is held, and otherwise asks for it under REQUEST_CALLPHONE.
 * handleCallPhonePermissionResult then turns the answer into callPhone, onCallPhoneDenied or
 * showPermissionDeniedDialog.
 */
package com.valrira.primaryhpc.fragment;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

public final class MineFragmentPermissionsDispatcher {
  private static final int REQUEST_CALLPHONE = 10;

  private static final String[] PERMISSION_CALLPHONE = new String[]{Manifest.permission.CALL_PHONE};

  private MineFragmentPermissionsDispatcher() {
  }

  public static void callPhoneWithPermissionCheck(MineFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  public static void handleCallPhonePermissionResult(@NonNull MineFragment target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      // For targets below API 23 the permission is fixed at install time, so a missing grant
      // counts as denied without reading grantResults.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
        target.onCallPhoneDenied();
        return;
      }
      // If granted, the call goes ahead. If refused and no rationale may be shown, "never ask
      // again" was chosen, so the settings dialog appears; otherwise a plain denial toast is
      // shown.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.callPhone();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_CALLPHONE)) {
        target.showPermissionDeniedDialog();
      } else {
        target.onCallPhoneDenied();
      }
        break;
      default:
        break;
    }
  }
}
