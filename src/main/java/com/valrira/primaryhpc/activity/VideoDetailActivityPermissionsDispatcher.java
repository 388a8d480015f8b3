/*
 * Gates VideoDetailActivity's download behind the read and write external storage permissions. The
 * check method runs the download at once when both are held. Otherwise it stores a pending request
 * and either shows the activity's rationale or asks the system directly. The activity must forward
 * the result to onRequestPermissionsResult, which replays the download on grant or shows the
 * denied dialog when no rationale is due.
 */
package com.valrira.primaryhpc.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class VideoDetailActivityPermissionsDispatcher {
  private static final int PERMISSION_REQUEST_CODE = 8;

  private static final String[] PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Static and shared by every activity instance, so a newer request replaces one still waiting.
   */
  private static GrantableRequest pendingRequest;

  private VideoDetailActivityPermissionsDispatcher() {
  }

  public static String[] getPermissions() {
    return PERMISSIONS;
  }

  public static void onRequestPermissionsResult(VideoDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
      // When the target SDK is below M and the permissions are not held, the result is dropped and
      // pendingRequest stays set.
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (pendingRequest != null) {
          pendingRequest.grant();
        }
      } else  {
        // On denial, the denied dialog is shown only when the system would not show a rationale;
        // otherwise nothing happens.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
          target.showStorageDeniedDialog();
        }
      }
      pendingRequest = null;
      break;
      default:
      break;
    }
  }

  public static void downloadWithPermissionWithPermissionCheck(VideoDetailActivity target, int pos, boolean all,
      boolean openPhoto) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.downloadWithPermission(pos, all, openPhoto);
    } else {
      // Captures the arguments so the same download can be replayed once access is granted.
      pendingRequest = new RequestPermissionPermissionRequest(target,pos, all, openPhoto);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        // Calling proceed on this request asks the system for the permissions; cancel does
        // nothing.
        target.showStorageRationale(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, PERMISSION_REQUEST_CODE);
      }
    }
  }

  public static final class RequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * A weak reference, so a request left pending does not keep the activity alive; grant and
     * proceed do nothing once the activity has been collected.
     */
    private final WeakReference<VideoDetailActivity> activityRef;

    private final int position;

    private final boolean downloadAll;

    private final boolean openPhoto;

    private RequestPermissionPermissionRequest(VideoDetailActivity target, int position,
        boolean downloadAll, boolean openPhoto) {
      this.activityRef = new WeakReference<VideoDetailActivity>(target);
      this.position = position;
      this.downloadAll = downloadAll;
      this.openPhoto = openPhoto;
    }

    @Override
    public void grant() {
      VideoDetailActivity target = activityRef.get();
      if (target == null) return;
      target.downloadWithPermission(position, downloadAll, openPhoto);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void proceed() {
      VideoDetailActivity target = activityRef.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, VideoDetailActivityPermissionsDispatcher.getPermissions(), PERMISSION_REQUEST_CODE);
    }
  }
}
