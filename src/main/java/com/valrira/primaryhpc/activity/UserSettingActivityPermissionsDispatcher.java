/*
 * Puts UserSettingActivity's openCamera and openAlbum behind runtime permission checks. Each
 * WithPermissionCheck method calls the action directly when every permission in its array is held.
 * If the system says an explanation is due, it passes a PermissionRequest to the activity's
 * rationale method; otherwise it requests the permissions with code 6 or 7. The activity must pass
 * its permission result to onRequestPermissionsResult, which routes by request code to the action
 * or the denial handler.
 */
package com.valrira.primaryhpc.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class UserSettingActivityPermissionsDispatcher {
    /**
     * Each code selects one branch in onRequestPermissionsResult, so the two must differ for each
     * result to reach its own action.
     */
    private static final int REQUEST_OPENCAMERA = 6;
    private static final int REQUEST_OPENALBUM = 7;
    private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_OPENALBUM = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private UserSettingActivityPermissionsDispatcher() {
    }

    public static void openCameraWithPermissionCheck(UserSettingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
                target.showCameraRationale(new CameraPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
            }
        }
    }

    public static void onRequestPermissionsResult(UserSettingActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENCAMERA:
                // Targets below Android M get permissions at install, so a permission that is
                // still missing causes the result to be ignored entirely.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M 
                    && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else {
                    // Reports denial only when the system would no longer show a rationale;
                    // otherwise the user can be asked again with an explanation next time.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_OPENALBUM:
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M 
                    && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENALBUM)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Reached only when every result in grantResults is granted.
                    target.openAlbum();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENALBUM)) {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void openAlbumWithPermissionCheck(UserSettingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENALBUM)) {
            target.openAlbum();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENALBUM)) {
                target.showStorageRationale(new PhotoPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENALBUM, REQUEST_OPENALBUM);
            }
        }
    }

    public static final class CameraPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so the pending rationale does not retain the activity; proceed does nothing
         * once the activity has been collected.
         */
        private final WeakReference<UserSettingActivity> weakTarget;

        private CameraPermissionPermissionRequest(UserSettingActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UserSettingActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }

        @Override
        public void cancel() {
        }
    }

    public static final class PhotoPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<UserSettingActivity> weakTarget;

        private PhotoPermissionPermissionRequest(UserSettingActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UserSettingActivity target = weakTarget.get();
            if (target == null) return;
            // Reuses REQUEST_OPENALBUM so the answer lands in the album branch of the result
            // handler.
            ActivityCompat.requestPermissions(target, PERMISSION_OPENALBUM, REQUEST_OPENALBUM);
        }

        /**
         * Declining the rationale leaves the action unrun and calls no denial handler.
         */
        @Override
        public void cancel() {
        }
    }
}
