/*
 * Runs the runtime-permission flow for the picture picker on AddStore2Activity. The four
 * permissions are checked together, a rationale or the system prompt is shown as needed, and the
 * outcome decides which activity callback runs. callPhoneWithPermissionCheck starts the flow, and
 * onRequestPermissionsResult, forwarded from the activity, finishes it for request code 1.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore2;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddStore2ActivityPermissionsDispatcher {
    /**
     * This code is separate from the activity-result codes 200 and 1001; it comes back only
     * through onRequestPermissionsResult.
     */
    private static final int REQUEST_CALLPHONE = 1;

    private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

    private AddStore2ActivityPermissionsDispatcher() {
    }

    static void callPhoneWithPermissionCheck(AddStore2Activity target) {
        // The picker opens at once only if all four permissions are already granted; if any is
        // missing, the user is asked.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.showRationaleForCamera(new AddStore2ActivityCallPhonePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    static void onRequestPermissionsResult(AddStore2Activity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                // Every grant result must be positive, so a single refusal counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    // After a refusal, if no rationale is due the prompts are blocked and the
                    // settings dialog is shown; otherwise the refusal is handled as a plain
                    // denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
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

    private static final class AddStore2ActivityCallPhonePermissionRequest implements PermissionRequest {
        /**
         * The weak reference lets the activity be released while a rationale dialog still holds
         * this request. If the target is gone, proceed and cancel do nothing.
         */
        private final WeakReference<AddStore2Activity> weakTarget;

        private AddStore2ActivityCallPhonePermissionRequest(AddStore2Activity target) {
            this.weakTarget = new WeakReference<AddStore2Activity>(target);
        }

        @Override
        public void proceed() {
            AddStore2Activity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            AddStore2Activity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }

    }
}
