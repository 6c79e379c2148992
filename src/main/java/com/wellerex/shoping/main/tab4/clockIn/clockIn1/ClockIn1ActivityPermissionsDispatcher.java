/*
 * Runs takePhotos on ClockIn1Activity only once four storage, phone-state and camera permissions
 * are held. The check method calls takePhotos at once if all are granted, shows the activity's
 * rationale dialog if the system asks for one, and otherwise requests them under request code 4.
 * The activity forwards the system's answer to onRequestPermissionsResult, which calls takePhotos
 * on success and otherwise picks between the denied and never-ask-again handlers. The rationale's
 * request object holds the activity only weakly, so a pending dialog does not keep a destroyed
 * activity alive.
 */
package com.wellerex.shoping.main.tab4.clockIn.clockIn1;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ClockIn1ActivityPermissionsDispatcher {
    /**
     * Must match the code checked in onRequestPermissionsResult; results under any other code are
     * ignored.
     */
    private static final int REQUEST_TAKEPHOTOS = 4;

    private static final String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

    private ClockIn1ActivityPermissionsDispatcher() {}

    static void takePhotosWithPermissionCheck(ClockIn1Activity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
            target.takePhotos();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
            target.showRationaleForCamera(new ClockIn1ActivityTakePhotosPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
        }
    }

    static void onRequestPermissionsResult(ClockIn1Activity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTOS:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.takePhotos();
            } else {
                // After a refusal, no rationale to show means the user chose not to be asked
                // again, so the settings route is offered instead of a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
            }
            break;
            default:
            break;
        }
    }

    private static final class ClockIn1ActivityTakePhotosPermissionRequest implements PermissionRequest {
        private final WeakReference<ClockIn1Activity> weakTarget;

        private ClockIn1ActivityTakePhotosPermissionRequest(ClockIn1Activity target) {
            this.weakTarget = new WeakReference<ClockIn1Activity>(target);
        }

        @Override
        public void proceed() {
            ClockIn1Activity target = weakTarget.get();
            // If the activity is already gone, the request does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
        }

        @Override
        public void cancel() {
            ClockIn1Activity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
