/*
 * Guards SubmitFeedActivity's camera and gallery actions behind runtime permissions. Each
 * WithPermissionCheck method runs its action at once if every permission in its array is held. If
 * the system says an explanation is due, it hands a PermissionRequest to the activity's rationale
 * method; otherwise it asks the system directly with its request code. The activity must forward
 * its permission result to onRequestPermissionsResult, which maps request code 4 or 5 back to the
 * matching action or denial handler.
 */
package com.valrira.primaryhpc.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class SubmitFeedActivityPermissionsDispatcher {
    private static final int REQUEST_STARTCAMERAAFTERPERMISSION = 4;
    private static final int REQUEST_OPENGALLERYAFTERPERMISSION = 5;
    /**
     * Camera capture needs camera plus storage read and write, while the gallery array below needs
     * only the storage pair; every entry must be granted for the action to run.
     */
    private static final String[] PERMISSION_STARTCAMERAAFTERPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_OPENGALLERYAFTERPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SubmitFeedActivityPermissionsDispatcher() {
    }

    public static void startCameraAfterPermissionWithPermissionCheck(SubmitFeedActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAAFTERPERMISSION)) {
            target.startCameraAfterPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAAFTERPERMISSION)) {
                // The activity decides when to call proceed or cancel on this request; only
                // proceed continues toward the permission prompt.
                target.showCameraRationale(new CameraPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAAFTERPERMISSION, REQUEST_STARTCAMERAAFTERPERMISSION);
            }
        }
    }

    public static void onRequestPermissionsResult(SubmitFeedActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERAAFTERPERMISSION:
                // Apps targeting below Android M receive permissions at install time, so when they
                // are still missing the result is dropped without calling the action or the denial
                // handler.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M 
                    && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAAFTERPERMISSION)) {
                    return;
                }
                // verifyPermissions requires every entry in grantResults to be granted; a single
                // denial sends control to the else branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCameraAfterPermission();
                } else {
                    // When the system would still show a rationale, the denial is left unreported
                    // so the next attempt can explain again; the denial handler runs only when no
                    // rationale is due.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAAFTERPERMISSION)) {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_OPENGALLERYAFTERPERMISSION:
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M 
                    && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENGALLERYAFTERPERMISSION)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openGalleryAfterPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENGALLERYAFTERPERMISSION)) {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void openGalleryAfterPermissionWithPermissionCheck(SubmitFeedActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENGALLERYAFTERPERMISSION)) {
            target.openGalleryAfterPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENGALLERYAFTERPERMISSION)) {
                target.showStorageRationale(new PhotoPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENGALLERYAFTERPERMISSION, REQUEST_OPENGALLERYAFTERPERMISSION);
            }
        }
    }

    public static final class CameraPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; if the
         * activity is gone, proceed does nothing.
         */
        private final WeakReference<SubmitFeedActivity> weakTarget;

        private CameraPermissionPermissionRequest(SubmitFeedActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SubmitFeedActivity target = weakTarget.get();
            if (target == null) return;
            // Repeats the request with the same code so the answer returns to the camera branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAAFTERPERMISSION, REQUEST_STARTCAMERAAFTERPERMISSION);
        }

        /**
         * Declining the rationale does nothing: neither the action nor the denial handler runs.
         */
        @Override
        public void cancel() {
        }
    }

    public static final class PhotoPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<SubmitFeedActivity> weakTarget;

        private PhotoPermissionPermissionRequest(SubmitFeedActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SubmitFeedActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_OPENGALLERYAFTERPERMISSION, REQUEST_OPENGALLERYAFTERPERMISSION);
        }

        @Override
        public void cancel() {
        }
    }
}
