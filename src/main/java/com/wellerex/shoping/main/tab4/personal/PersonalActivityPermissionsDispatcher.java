/*
 * Routes the storage and camera permission check behind the avatar picker in PersonalActivity.
 * takePhotosWithPermissionCheck either calls takePhotos directly, passes a PermissionRequest to
 * the rationale method, or asks the system. onRequestPermissionsResult turns the system's answer
 * into a call back on the activity. Both paths share one request code and one permission array.
 */
package com.wellerex.shoping.main.tab4.personal;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalActivityPermissionsDispatcher {
    /**
     * Request code for the system prompt; onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_TAKEPHOTOS = 8;

    private static final String[] PERMISSION_TAKEPHOTOS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private PersonalActivityPermissionsDispatcher() {
    }

    static void takePhotosWithPermissionCheck(PersonalActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
            target.takePhotos();
        } else {
            // When the system asks for a rationale it is shown first, and the request object later
            // issues the same system prompt or reports a denial.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
                target.showRationaleForCamera(new PersonalActivityTakePhotosPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
            }
        }
    }

    static void onRequestPermissionsResult(PersonalActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTOS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhotos();
                } else {
                    // After a denial, the lack of a rationale means the user chose not to be asked
                    // again, which leads to the settings dialog; otherwise it is a plain denial.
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

    private static final class PersonalActivityTakePhotosPermissionRequest implements PermissionRequest {
        /**
         * The activity is held weakly so a pending request doesn't keep a closed activity in
         * memory; once it has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<PersonalActivity> weakTarget;

        private PersonalActivityTakePhotosPermissionRequest(PersonalActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            PersonalActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PersonalActivityPermissionsDispatcher.PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
        }

        public void cancel() {
            PersonalActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }
    }
}
